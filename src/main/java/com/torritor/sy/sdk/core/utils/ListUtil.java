/*
 * Static helpers for collections and arrays: filtering, mapping through a callback, flattening,
 * merging, chunking into sublists, keying into maps and joining into a compact string. Most
 * helpers treat a null source as empty and return a new mutable container rather than null. In the
 * mapping helpers, a null result from the callback drops that element. Callbacks are supplied
 * through the nested CollectionFilter and MapListener interfaces. Two further helpers run an
 * Activity's or Application's onCreate through a new Instrumentation.
 */
package com.torritor.sy.sdk.core.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ListUtil {

    /**
     * 过滤
     *
     * @param collection 列表
     * @return 如果 {@code collection} 为空, 则返回 空列表对象 否则返回新列表
     */
    public static <T> List<T> filter(Collection<T> collection, CollectionFilter<T> filter) {

        if (isEmpty(collection)) {
            return new ArrayList<>();
        }
        // On API 24 and above the stream path is used; below that, a copy is pruned through its
        // iterator. Neither path changes the input, and both return a new list in the collection's
        // iteration order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return collection.stream().filter(filter::filter).collect(Collectors.toList());
        } else {
            List<T> result = new ArrayList<>(collection);
            Iterator<T> iterator = result.iterator();
            while (iterator.hasNext()) {
                if (!filter.filter(iterator.next())) {
                    iterator.remove();
                }
            }
            return result;
        }
    }

    /**
     * Arrays.asList only wraps the array, and the delegate always builds a separate result list,
     * so the array itself is never modified.
     */
    public static <T> List<T> filter(T[] args, CollectionFilter<T> filter) {
        if (isEmpty(args)) {
            return new ArrayList<>();
        }
        return filter(Arrays.asList(args), filter);
    }

    /**
     * 将list按每1999个切割
     *
     * @param list 数据list
     * @param <T>  待切割类型
     * @return list
     */
    public static <T> List<List<T>> inSplit(Collection<T> list) {
        // Delegates with a chunk size of 1999, so 4000 elements give sublists of 1999, 1999 and 2.
        return split(list, 1999);
    }

    public static <T> boolean isEmpty(Collection<T> collection) {
        return !isNotEmpty(collection);
    }

    public static <T> boolean isEmpty(T[] args) {
        return !isNotEmpty(args);
    }

    public static <T> boolean isNotEmpty(Collection<T> collection) {
        return collection != null && collection.size() > 0;
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && map.size() > 0;
    }

    public static <T> boolean isNotEmpty(T[] args) {
        return args != null && args.length > 0;
    }

    /**
     * Elements the listener maps to null are skipped, so the result can be shorter than the input;
     * a null collection gives an empty list.
     */
    public static <R, T> List<T> map(Collection<R> collection, MapListener<R, T> listener) {
        List<T> ts = new ArrayList<>();
        if (collection != null) {
            ts = new ArrayList<>();
            for (R r : collection) {
                T map = listener.map(r);
                if (map != null) {
                    ts.add(map);
                }
            }
        }
        return ts;
    }

    public static <R, T> List<T> map(R[] collection, MapListener<R, T> listener) {
        List<T> ts = new ArrayList<>();
        if (collection != null) {
            for (R r : collection) {
                T map = listener.map(r);
                if (map != null) {
                    ts.add(map);
                }
            }
        }
        return ts;
    }

    /**
     * Each non-null collection returned by the listener is appended in order, flattening the
     * results into one list.
     */
    public static <R, T, L extends Collection<T>> List<T> mapList(Collection<R> collection, MapListener<R, L> listener) {
        List<T> ts = new ArrayList<>();
        if (collection != null) {
            for (R r : collection) {
                L map = listener.map(r);
                if (map != null) {
                    ts.addAll(map);
                }
            }
        }
        return ts;
    }

    /**
     * Like mapList, but it collects into a HashSet, so duplicates across the returned collections
     * collapse and order is not kept.
     */
    public static <R, T> Set<T> mapListToSet(Collection<R> collection, MapListener<R, Collection<T>> listener) {
        Set<T> set = new HashSet<>();
        if (collection != null) {
            for (R r : collection) {
                Collection<T> map = listener.map(r);
                if (map != null) {
                    set.addAll(map);
                }
            }
        }
        return set;
    }

    public static <R, T> T[] mapToArray(Collection<R> collection, MapListener<R, T> listener, T[] array) {
        // Null mappings are dropped before toArray, which follows List.toArray rules: the given
        // array is filled if it is large enough, otherwise a new array of the same component type
        // is allocated.
        return map(collection, listener).toArray(array);
    }

    public static <R, T> HashSet<T> mapToSet(Collection<R> sources, MapListener<R, T> mapListener) {
        HashSet<T> set = new HashSet<>();
        if (sources != null) {
            for (R item : sources) {
                // A null listener gives an empty set instead of throwing.
                if (mapListener != null) {
                    T map = mapListener.map(item);
                    if (map != null) {
                        set.add(map);
                    }
                }
            }
        }
        return set;
    }

    public static <R, T> Set<T> mapToSet(R[] args, MapListener<R, T> listener) {
        HashSet<T> ts = new HashSet<>();
        if (args != null) {
            for (R r : args) {
                if (listener != null) {
                    T map = listener.map(r);
                    if (map != null) {
                        ts.add(map);
                    }
                }
            }
        }
        return ts;
    }

    @SafeVarargs
    public static <T> List<T> merge(Collection<T>... lists) {
        List<T> list = new ArrayList<>();
        for (Collection<T> collection : lists) {
            list.addAll(collection);
        }
        return list;
    }

    @SafeVarargs
    public static <T> Set<T> mergeToSet(Collection<T>... lists) {
        // Collects into a HashSet, so an element that appears in several inputs is kept once.
        Set<T> list = new HashSet<>();
        for (Collection<T> collection : lists) {
            list.addAll(collection);
        }
        return list;
    }

    public static void onActivityCreate(Activity activity, Bundle bundle) {
        // Delegates to Instrumentation.callActivityOnCreate, which runs the activity's onCreate
        // with the bundle on the calling thread.
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnCreate(activity, bundle);
    }

    public static void onApplicationCreate(Application application) {
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callApplicationOnCreate(application);
    }

    /**
     * 将list切割为index大小的子list，最后一个子list可能不足index个
     *
     * @param list  数据list
     * @param index 切割最大数
     * @param <T>   待切割类型
     * @return list
     */
    public static <T> List<List<T>> split(Collection<T> list, int index) {

        if (isEmpty(list)) {
            return new ArrayList<>();
        }
        int max = list.size();
        int start = 0;
        int end;
        List<List<T>> arrayList = new ArrayList<>();

        // Every returned sublist is a view of this private copy, so later changes to the input do
        // not show in the chunks.
        List<T> list1 = new ArrayList<>(list);
        do {
            // The index must be positive for start to advance. For example, 5 elements with index
            // 2 give [0,2), [2,4) and [4,5), and then end equals max and the loop breaks.
            end = start + index;
            if (end > max) {
                end = max;
            }
            arrayList.add(list1.subList(start, end));
            start += index;

            if (end >= max) {
                break;
            }
        } while (true);
        return arrayList;
    }

    public static <T, R> List<R> split(Collection<T> list, int index, MapListener<List<T>, R> listener) {

        // Unlike split above, there is no empty check: an empty collection still calls the
        // listener once with an empty sublist, and a null collection throws. Listener results are
        // added even when null.
        int max = list.size();
        int start = 0;
        int end;
        List<R> arrayList = new ArrayList<>();

        List<T> list1 = new ArrayList<>(list);

        do {
            end = start + index;
            if (end > max) {
                end = max;
            }
            R map = listener.map(list1.subList(start, end));
            arrayList.add(map);
            start += index;
            if (end >= max) {
                break;
            }
        } while (true);
        return arrayList;
    }

    public static <T, K> Map<K, T> toMap(Collection<T> collection, MapListener<T, K> listener) {
        Map<K, T> map = new HashMap<>();
        if (collection != null) {
            for (T t : collection) {
                // Elements whose key maps to null are skipped; a later element with an equal key
                // replaces the earlier one.
                K key = listener.map(t);
                if (key == null) {
                    continue;
                }
                map.put(key, t);
            }
        }
        return map;
    }

    public static <T, K, V> Map<K, V> toMap(Collection<T> collection, MapListener<T, K> keyMapListener, MapListener<T, V> valueMapListener) {
        Map<K, V> map = new HashMap<>();
        if (collection != null) {
            for (T t : collection) {
                // The value is computed before the key; a null from either callback skips the
                // element, and for duplicate keys the last value wins.
                V value = valueMapListener.map(t);
                if (value == null) {
                    continue;
                }
                K key = keyMapListener.map(t);
                if (key == null) {
                    continue;
                }
                map.put(key, value);
            }
        }
        return map;
    }

    public static <L> String toString(Collection<L> data) {
        if (data == null || data.size() == 0) {
            return null;
        }
        String result = data.toString();
        // For collections with the standard bracketed toString, this strips the brackets and
        // removes every space, including spaces inside elements: [a, b] becomes "a,b".
        return result.trim().substring(1, result.length() - 1).replace(" ", "");
    }

    public static <L> String toString(Collection<L> data, String defaultValue) {
        String result = toString(data);
        // Covers the null returned for null or empty input, and also a join that comes out empty,
        // such as a single empty-string element.
        if (TextUtils.isEmpty(result)) {
            return defaultValue;
        } else {
            return result;
        }
    }

    public static <L> String toString(L... datas) {
        // A null array gives null, and an empty array also ends in null through the collection
        // overload.
        return datas == null ? null : toString(Arrays.asList(datas));
    }

    /**
     * 筛选
     *
     * @param <T>
     */
    public interface CollectionFilter<T> {

        /**
         * 保留返回true的数据
         *
         * @param data 数据
         * @return boolean
         */
        boolean filter(T data);
    }

    /**
     * Converts one element; in the helpers above a null result drops it, except in split with a
     * listener, which keeps nulls.
     */
    public interface MapListener<T, R> {
        R map(T origin);
    }
}
