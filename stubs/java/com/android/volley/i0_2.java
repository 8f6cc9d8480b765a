package com.android.volley;

/**
 * Stand-in for a type of the app's shrunk Volley build (com.android.volley.i0_2) that the real
 * Volley does not have. Only RequestWrapper, which holds the app's NetworkHolder, names it, and
 * it implements no member of it, so none is declared.
 */
public interface i0_2 {
}
