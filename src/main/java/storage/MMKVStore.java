/*
 * Stores strings in MMKV files opened in multi-process mode, one file per namespace, with a
 * default namespace used when none is given. Keys marked per-user get the current user id
 * appended, so each user sees separate values. MMKV is set up once, when the class loads.
 */
package storage;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import loader.SoLoader;

import app.context.AppContext;

public class MMKVStore implements NamedKVStore,KVAccessor {
    /**
     * Stays false if initialization throws, because that error is only printed.
     */
    private static boolean initialized = false;
    private static String defaultName = "InterProcessKV";

    static{
        initMMKV();
    }

    private static  MMKV openMMKV(String nameSpace){
        if(TextUtils.isEmpty(nameSpace)){
            nameSpace = defaultName;
        }
        return MMKV.mmkvWithID(nameSpace,MMKV.MULTI_PROCESS_MODE);
    }

    public static String keyWithSuffix(String keyName,boolean withUser){
        if(withUser){
            // For example, key "theme" with user id 42 becomes "theme42".
            return keyName + getUserId();
        }else{
            return keyName;
        }
    }

    private static String keyOf(KVItem kv){
        // Builds the same key as keyWithSuffix, so item-based and name-based calls with the same
        // key and flag share one value.
        return kv.isUser() ? (kv.getKey() + getUserId()) : kv.getKey();
    }

    private static long getUserId(){
        return AppContext.getUid();
    }

    private static void initMMKV(){
        if(!initialized) {
            try {
                MMKV.initialize(AppContext.getApplication().getFilesDir().getAbsolutePath() + "/mmkv", new MMKV.LibLoader() {
                    @Override
                    public void loadLibrary(String libName) {
                        SoLoader.loadLibrary(AppContext.getApplication(), libName);
                    }
                });
                initialized = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void putString(String keyName, String value,String nameSpace, boolean withUser){
        MMKV mmkv = openMMKV(nameSpace);
        mmkv.encode(keyWithSuffix(keyName,withUser),value);
    }

    @Override
    public String getString(String keyName,String nameSpace, boolean withUser){
        MMKV mmkv = openMMKV(nameSpace);
        return mmkv.decodeString(keyWithSuffix(keyName,withUser));
    }

    @Override
    public String getName(){
        return  defaultName;
    }

    @Override
    public void put(KVItem kv, String value) {
        MMKV mmkv = openMMKV(kv.getNameSpace());
        mmkv.encode(keyOf(kv),value);
    }

    @Override
    public String get(KVItem kv) {
        // Returns the item's default only when the key is absent; the default must be a String or
        // null, or the cast throws.
        return !contains(kv) ? (String)(kv.getDefaultValue()) :  openMMKV(kv.getNameSpace()).decodeString(keyOf(kv));
    }

    public boolean contains(KVItem kv) {
        return openMMKV(kv.getNameSpace()).contains(keyOf(kv));
    }
}
