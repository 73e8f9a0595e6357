/*
 * Static helpers that create typed arrays by reflection and pre-sized hash maps and sets through
 * Guava.
 */
package unnamed;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class CollectionUtils {

	/**
	 * The copy's array type comes from arrayToCopyType, not from source; a toIndex past the end of
	 * source pads the copy with null.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T[] copyOfRange(Object[] source, int fromIndex, int toIndex,
			T[] arrayToCopyType) {
		return (T[]) Arrays.copyOfRange(source, fromIndex, toIndex,
				arrayToCopyType.getClass());
	}

	
	/**
	 * Returns a null-filled array of newSize with the component type of arrayForType; the contents
	 * of arrayForType are ignored.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T[] newArray(T[] arrayForType, int newSize) {
		return (T[]) Array.newInstance(arrayForType.getClass().getComponentType(),
				newSize);

	}

	public static <K, V> Map<K, V> newHashMap(int expectedSize) {
	    return Maps.newHashMapWithExpectedSize(expectedSize);
	}

	public static <E> Set<E> newHashSet(int expectedSize) {
        return Sets.newHashSetWithExpectedSize(expectedSize);
    }

	public static <E> Set<E> newLinkedHashSet(int expectedSize) {
        return Sets.newLinkedHashSetWithExpectedSize(expectedSize);
    }
}
