// Stands in for the top-level mapper that the data-binding compiler generates. DataBindingUtil creates
// it; it hands the app's layouts to velralin.map.swl.DataBinderMapperImpl, loaded by name when first needed.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("velralin.map.swl");
    }
}
