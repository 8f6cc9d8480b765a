package bvc;

import android.app.Application;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import app.callback.AppEnv;

/**
 * The build's "bvc" value (base version code of the package build), shipped as the first line of
 * the "bvc" asset. Read once on first use; unavailable when the asset is missing or empty.
 */
public final class BvcInfo {
    public static final BvcInfo INSTANCE = new BvcInfo();

    private volatile boolean loaded;
    private volatile String value = "";

    private BvcInfo() {
    }

    private void load() {
        if (loaded) {
            return;
        }
        synchronized (this) {
            if (loaded) {
                return;
            }
            Application app = AppEnv.getApplication();
            if (app != null) {
                try (BufferedReader br = new BufferedReader(new InputStreamReader(
                        app.getAssets().open("bvc", AssetManager.ACCESS_BUFFER), Charset.forName("UTF-8")))) {
                    String line = br.readLine();
                    value = line == null ? "" : line.trim();
                } catch (Exception e) {
                    value = "";
                }
                loaded = true;
            }
        }
    }

    public boolean isAvailable() {
        load();
        return !TextUtils.isEmpty(value);
    }

    public String getValue() {
        load();
        return value;
    }
}
