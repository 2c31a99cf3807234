// The app's own missing IntentHelper: the fluent screen starter and the @Extra field injector.
package com.weltedor.liulu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

public final class IntentHelper {

    private IntentHelper() {
    }

    /**
     * Marks a field that IntentBuilder.inject fills from the screen's extras (an Activity's intent,
     * a Fragment's arguments). The key is the annotation's value, or the field's name when no value
     * is given.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Extra {
        /**
         * Empty is the marker for "no key given", so an extra whose key is the empty string can
         * never be bound by name.
         */
        String value() default "";
    }

    /**
     * Collects a target screen and its extras, then starts it. The short names are the same calls
     * under the names the callers use: create/b/newBuilder/obtain, setClass/setTarget/
     * setComponent/target/a, putExtra/put/putInt/putString/a, start/a().
     */
    public static class IntentBuilder {
        /**
         * Created with the builder and filled in place, so extras put before or after setClass all
         * end up on the same intent.
         */
        private final Intent intent = new Intent();
        /**
         * Set only by setClass, and start() starts the screen through it, so setClass must be
         * called before start().
         */
        private Context context;

        public static IntentBuilder create() {
            return new IntentBuilder();
        }

        /**
         * The context also starts the screen. Without an Activity the new screen starts in a new
         * task, as Android requires.
         */
        public IntentBuilder setClass(Context context, Class<?> cls) {
            this.context = context;
            // The context supplies only the package for the component; the class given is what
            // opens.
            intent.setClass(context, cls);
            return this;
        }

        public IntentBuilder setTarget(Context context, Class<?> cls) {
            return setClass(context, cls);
        }

        public IntentBuilder a(Context context, Class<?> cls) {
            return setClass(context, cls);
        }

        public IntentBuilder putExtra(String key, int value) {
            intent.putExtra(key, value);
            return this;
        }

        /**
         * Overloads are chosen at compile time: putExtra(key, 5L) widens to this double version,
         * so the screen receives 5.0 as a double.
         */
        public IntentBuilder putExtra(String key, double value) {
            intent.putExtra(key, value);
            return this;
        }

        public IntentBuilder putExtra(String key, String value) {
            intent.putExtra(key, value);
            return this;
        }

        /**
         * A String argument picks the String overload, which is more specific; other boxed values
         * and Serializable objects land here.
         */
        public IntentBuilder putExtra(String key, Serializable value) {
            intent.putExtra(key, value);
            return this;
        }

        public IntentBuilder put(String key, int value) {
            return putExtra(key, value);
        }

        public IntentBuilder put(String key, Serializable value) {
            return putExtra(key, value);
        }

        public IntentBuilder putInt(String key, int value) {
            return putExtra(key, value);
        }

        public IntentBuilder putString(String key, String value) {
            return putExtra(key, value);
        }

        public IntentBuilder a(String key, int value) {
            return putExtra(key, value);
        }

        public void start() {
            // Application and Service contexts have no task of their own to start a screen in,
            // hence the flag.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        /**
         * Same as start().
         */
        public void a() {
            start();
        }

        /**
         * Fills the activity's @Extra fields from its intent's extras.
         */
        public static void inject(Activity activity) throws IllegalAccessException {
            // A null intent is treated as no extras, so no field changes.
            injectFields(activity, activity.getIntent() == null ? null : activity.getIntent().getExtras());
        }

        /**
         * Fills the fragment's @Extra fields from its arguments.
         */
        public static void inject(Fragment fragment) throws IllegalAccessException {
            // getArguments is null for a fragment created without setArguments, and then nothing
            // is filled.
            injectFields(fragment, fragment.getArguments());
        }

        /**
         * Walks the target's class and its superclasses up to the framework's own classes. A field whose key is absent keeps its
         * initial value. A String extra given to a number or boolean field is parsed, so a screen
         * started with string extras (a link, the host's start command) still gets its values.
         */
        private static void injectFields(Object target, Bundle extras) throws IllegalAccessException {
            // No extras at all means every annotated field keeps its initial value.
            if (extras == null) {
                return;
            }
            // For Screen extends Base extends an android.* activity, the fields of Screen and Base
            // are filled and the walk stops at the framework class, whose name starts with
            // "android.". A key used in both classes fills both fields.
            for (Class<?> cls = target.getClass(); cls != null && !cls.getName().startsWith("android."); cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    Extra extra = field.getAnnotation(Extra.class);
                    if (extra == null) {
                        continue;
                    }
                    String key = extra.value().length() > 0 ? extra.value() : field.getName();
                    // containsKey rather than a null check, so an extra put explicitly as null
                    // still sets a reference field to null.
                    if (!extras.containsKey(key)) {
                        continue;
                    }
                    Object value = extras.get(key);
                    // Only Strings are converted: an Integer widens into a long field, but a Long
                    // into an int field, or an Integer into a String field, makes field.set throw
                    // IllegalArgumentException.
                    if (value instanceof String) {
                        value = fromString(field.getType(), (String) value);
                    }
                    // Needed to write private and package-private fields of the screen.
                    field.setAccessible(true);
                    field.set(target, value);
                }
            }
        }

        /**
         * Goes by the field's declared type, and trim lets " 5 " parse as 5. Text that is not a
         * number throws NumberFormatException out of inject; for a boolean, anything but "true" in
         * any case becomes false.
         */
        private static Object fromString(Class<?> type, String text) {
            if (type == int.class || type == Integer.class) {
                return Integer.valueOf(text.trim());
            }
            if (type == long.class || type == Long.class) {
                return Long.valueOf(text.trim());
            }
            if (type == double.class || type == Double.class) {
                return Double.valueOf(text.trim());
            }
            if (type == float.class || type == Float.class) {
                return Float.valueOf(text.trim());
            }
            if (type == boolean.class || type == Boolean.class) {
                return Boolean.valueOf(text.trim());
            }
            // Every other type receives the text unchanged.
            return text;
        }
    }
}
