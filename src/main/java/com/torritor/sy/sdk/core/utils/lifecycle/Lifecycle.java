/*
 * Finds the public methods of an object that carry SyLifecycle and groups them under each
 * SyLifeType their annotation lists. invoke then calls one group reflectively on that object. The
 * map is filled once in the constructor and only read afterwards. invoke passes the given Activity
 * to parameters declared exactly as Activity and leaves every other argument null. isInvoke
 * reports whether anything was registered at all.
 */
package com.torritor.sy.sdk.core.utils.lifecycle;

import android.app.Activity;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.utils.ListUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lifecycle {
    public static final String TAG = "sy-lifecycle";

    private final Object entity;

    /**
     * A method whose annotation lists several types is added to the list of each one. Its position
     * in a list follows getMethods, which guarantees no order.
     */
    private final Map<SyLifeType, List<Method>> LIFE_TYPE_LIST_MAP = new HashMap<>();

    /**
     * 注册 生命周期
     *
     * @param entity object
     */
    public Lifecycle(Object entity) {
        this.entity = entity;
        // getMethods returns only public methods, inherited ones included, so annotated non-public
        // methods are never registered.
        Method[] methods = entity.getClass().getMethods();
        if (methods.length > 0) {
            for (Method method : methods) {
                SyLifecycle syLifecycle = method.getAnnotation(SyLifecycle.class);
                if (syLifecycle != null) {
                    for (SyLifeType value : syLifecycle.value()) {
                        List<Method> list = LIFE_TYPE_LIST_MAP.get(value);
                        if (list == null) {
                            list = new ArrayList<>();
                            LIFE_TYPE_LIST_MAP.put(value, list);
                        }
                        list.add(method);


                        Log.d(TAG, String.format("Lifecycle: %s 注册 %s 为 %s", entity.getClass(), method.getName(), value.name()));
                    }
                }
            }
        }
    }

    /**
     * 调用 生命周期
     *
     * @param lifeType 哪个阶段
     * @param activity 传递的值
     */
    public void invoke(SyLifeType lifeType, Activity activity) {
        List<Method> list = LIFE_TYPE_LIST_MAP.get(lifeType);
        if (ListUtil.isNotEmpty(list)) {
            for (Method method : list) {
                try {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    if (parameterTypes.length == 0) {
                        method.invoke(this.entity);
                    } else {
                        Object[] values = new Object[parameterTypes.length];
                        for (int x = 0; x < parameterTypes.length; x++) {
                            Class<?> parameterType = parameterTypes[x];
                            // This is an exact class match. A parameter declared as an Activity
                            // subclass, or as any other type, is logged and left null in the
                            // argument array.
                            if (parameterType == Activity.class) {
                                values[x] = activity;
                            } else {
                                Log.e(TAG, String.format("%s", new SyException("\nLifecycle 未定义数据类型" + parameterType.getName())));
                            }
                        }
                        method.invoke(this.entity, values);
                    }
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                    SyGlobalUtils.event().throwErr(e);
                }
            }
        }
    }

    public boolean isInvoke() {
        boolean isInvoke = false;
        // A list exists only after a method was added to it, so this is true exactly when at least
        // one annotated method was found.
        if (this.LIFE_TYPE_LIST_MAP.size() != 0) {
            for (Map.Entry<SyLifeType, List<Method>> entry : this.LIFE_TYPE_LIST_MAP.entrySet()) {
                if (entry.getValue() != null && entry.getValue().size() > 0) {
                    isInvoke = true;
                }
            }
        }
        return isInvoke;
    }

}
