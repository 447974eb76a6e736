/*
 * Stand-in for libvtx, the first of the three native video engine libraries that
 * org.selvevel.player.VidonPlayer loads. VidonPlayer only needs it to load; all of
 * its native methods are in the vidonplayer stand-in (vidonplayer.c).
 */
