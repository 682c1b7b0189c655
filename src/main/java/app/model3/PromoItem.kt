/*
 * Serializable read-only record: optional title, subtitle and link, plus icon, banner and three
 * integers.
 */
package app.model3

import java.io.Serializable

class PromoItem(

val title:String?,
val subtitle:String?,
val link:String?,
val icon:String,
val sortOrder:Int,
val length: Int,
val banner:String,
val count:Int): Serializable
