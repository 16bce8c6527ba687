/* Stand-in for the engine library libunity.so, which can't be had here: it only has to load. */
