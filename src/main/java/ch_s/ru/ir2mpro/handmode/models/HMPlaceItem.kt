/*
 * Describes one named place with optional coordinates, accuracy and description, serialized by
 * Moshi and kept in HMPlace.listPlace; transient fields carry screen state such as check, reorder
 * and location-wait flags and take their defaults again after parsing.
 */
package ch_s.ru.ir2mpro.handmode.models

import items.ListItem
import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * Any instance built without an innerUID, including one parsed from JSON lacking it, gets a fresh
 * random UUID.
 */
@JsonClass(generateAdapter = true)
data class HMPlaceItem(
      override val id: Long = 0,
      override val parentId: Long? = null,
      val innerUID: String = UUID.randomUUID().toString(),
      val name: String,
      override val position: Long,
      val latitude: Double = 0.0,
      val longitude: Double = 0.0,
      val accuracy: Float = 0F,
      val hasAccuracy: Boolean = false,
      val description: String = "",
      @Transient val checked: Boolean = false,
      @Transient val reorder: Boolean = false,
      @Transient val waitLocation: Boolean = false,
      @Transient val number: Int = -1,
      @Transient val countObject: Int = 0,
      @Transient val countObjectDone: Int = 0,
      override val uid: String = Companion.uid,
      override val version: Int = Companion.version

) : ListItem {
  /**
   * Companion values supply each instance's default uid and version.
   */
  companion object: ListItem {
    override val uid: String
      get() = typedUID
    override val viewType: Int
      get() = 1017231122
    val placeItemClass: Class<HMPlaceItem> = HMPlaceItem::class.java
  }
  /**
   * Must stay equal to the companion's viewType so both identify the same type.
   */
  override val viewType: Int
    get() = 1017231122
  /**
   * Since checked is transient, a freshly parsed item reports false here.
   */
  override val isChecked: Boolean
    get() = checked
}
