package common

class IndexHolder : Comparable<IndexHolder> {
  override fun compareTo(other: IndexHolder): Int = TODO()

  companion object {
    // Compile-time constant, so reading it is inlined and does not run the companion init block.
    const val defaultIndex: Int = 0

    init {
      // Reads IndexDefaults.baseIndex when this class is loaded
      val base = IndexDefaults.baseIndex
    }
  }
}
