// Stand-in for cc.cloudist.acplibrary.ACProgressFlower (ACProgressLite): a small dialog with a ring of
// twelve petals in which the bright one (theme colour) steps round among faded ones (fade colour),
// clockwise for a positive direction, until the dialog is dismissed.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

public class ACProgressFlower extends Dialog {
    private static final int PETALS = 12;
    private final int themeColor, fadeColor, step;

    private ACProgressFlower(Context context, int direction, int themeColor, int fadeColor) {
        super(context);
        this.themeColor = themeColor;
        this.fadeColor = fadeColor;
        step = direction >= 0 ? 1 : PETALS - 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int size = (int) (96 * getContext().getResources().getDisplayMetrics().density);
        setContentView(new Flower(getContext()));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(size, size);
    }

    private final class Flower extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int lit;

        Flower(Context context) {
            super(context);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float r = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawColor(0xcc000000);
            paint.setStrokeWidth(r / 8);
            for (int i = 0; i < PETALS; i++) {
                double a = 2 * Math.PI * i / PETALS;
                float sin = (float) Math.sin(a), cos = (float) Math.cos(a);
                paint.setColor(i == lit ? themeColor : fadeColor);
                canvas.drawLine(r + sin * r * 0.3f, r - cos * r * 0.3f, r + sin * r * 0.7f, r - cos * r * 0.7f, paint);
            }
            lit = (lit + step) % PETALS;
            postInvalidateDelayed(80);
        }
    }

    public static class Builder {
        private final Context context;
        private int direction, themeColor = Color.WHITE, fadeColor = Color.DKGRAY;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder themeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder fadeColor(int color) {
            fadeColor = color;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(context, direction, themeColor, fadeColor);
        }
    }
}
