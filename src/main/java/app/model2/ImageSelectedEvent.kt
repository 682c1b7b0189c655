package app.model2

/**
 * Posted when a grid image is added to the selection; position is its place in the grid.
 */
class ImageSelectedEvent(val position: Int)
