/*
 * Asks the shared TrackLoader instance to scan; nothing is returned.
 */
package app.search

import app.music2.TrackLoader

fun loadSong() {
    TrackLoader.getInstance().scan()
}
