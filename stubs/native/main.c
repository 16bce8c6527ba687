/* Stand-in for the engine library libmain.so, which can't be had here: it only has to load. */
