package com.torritor.android.lib.util.verify;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * Stand-in for the maker's parameter check (com.torritor.android.lib.util.verify): every field
 * marked @Verify.NotEmpty must hold a value (a text must not be empty).
 */
public final class Verify {
    private Verify() {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface NotEmpty {
        /** the message when the field is empty */
        String value();
    }

    public static void verify(Object object) throws VerifyException {
        if (object == null) throw new VerifyException("参数为空");
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                NotEmpty notEmpty = field.getAnnotation(NotEmpty.class);
                if (notEmpty == null) continue;
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(object);
                } catch (IllegalAccessException e) {
                    throw new VerifyException(e.getMessage());
                }
                if (value == null || value instanceof CharSequence && ((CharSequence) value).length() == 0) {
                    throw new VerifyException(notEmpty.value());
                }
            }
        }
    }
}
