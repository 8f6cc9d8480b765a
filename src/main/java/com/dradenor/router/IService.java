package com.dradenor.router;

import android.content.Context;

/**
 * A service that the service locator creates once and then initialises with the application.
 */
public interface IService {
    void init(Context context);
}
