package velralin.map.swl.base_lib.base

/**
 * A one-shot UI action that a view model posts to its screen.
 */
interface BaseBehavior
