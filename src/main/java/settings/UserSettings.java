package settings;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * The signed-in user's settings kept on the device: grade and term of the user.
 */
public final class UserSettings {

    enum Key implements PreferenceUtils.PreferenceKey {
        KEY_GRADE_ID(-1L),
        KEY_TERM_ID(-1L);

        private final Object defaultValue;

        Key(Object defaultValue) {
            this.defaultValue = defaultValue;
        }

        @Override
        public Object getDefaultValue() {
            return defaultValue;
        }

        @Override
        public String getNameSpace() {
            return "UserSettings";
        }
    }

    private UserSettings() {
    }

    public static long getGradeId() {
        return PreferenceUtils.getLong(Key.KEY_GRADE_ID);
    }

    /** Stores grade and term; -1 marks "not chosen". */
    public static void saveGrade(long gradeId, long termId) {
        PreferenceUtils.putLong(Key.KEY_GRADE_ID, gradeId);
        PreferenceUtils.putLong(Key.KEY_TERM_ID, termId);
    }
}
