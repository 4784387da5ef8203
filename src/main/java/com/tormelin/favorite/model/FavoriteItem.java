package com.tormelin.favorite.model;

/**
 * A favorite (bookmarked) item; ApplicationInit keeps the cached list and the pending one.
 */
public class FavoriteItem {
}
