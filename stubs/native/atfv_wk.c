/* Stand-in for the engine library libatfv_wk.so, which can't be had here: it only has to load. */
