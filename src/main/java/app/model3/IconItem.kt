/*
 * Immutable holder for an optional title and subtitle plus a required icon string.
 */
package app.model3

class IconItem(val title:String?,val subtitle:String?,val icon:String)
