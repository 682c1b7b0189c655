/*
 * Asks the object returned by TrackLoader.getInstance() to scan; returns nothing.
 */
package app.music.select

import app.music2.TrackLoader

fun loadSongCoroutine() {
    TrackLoader.getInstance().scan()
}
