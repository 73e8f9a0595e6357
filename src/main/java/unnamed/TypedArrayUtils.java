/*
 * Reads attributes from a TypedArray only when the XML element declares them in the android
 * namespace; otherwise it returns the caller's default or null. obtainAttributes builds the array
 * with or without a theme. Each getter first asks hasAttribute on the parser, then reads the given
 * index of the array.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import org.xmlpull.v1.XmlPullParser;

public class TypedArrayUtils
{
	/**
	 * Without a theme, attributes resolve against the resources alone; with one, the theme's
	 * styled values apply, with no default style attribute or style resource.
	 */
	public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attributes, int[] attrs)
	{
		if (null == theme) {
			return resources.obtainAttributes(attributes, attrs);
		}

		return theme.obtainStyledAttributes(attributes, attrs, 0, 0);
	}
	public static int getIntAttribute(TypedArray array, XmlPullParser parser, String attrName, int index, int defaultValue)
	{
		if (!hasAttribute(parser, attrName)) {
			return defaultValue;
		}

		return array.getInt(index, defaultValue);
	}

	/**
	 * Looks only at the android namespace on the parser's current element, so an attribute
	 * supplied by a style or theme but not written on the element counts as absent.
	 */
	public static boolean hasAttribute(XmlPullParser parser, String attrName) {
		return ((parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName)) != null);
	}

	public static boolean getBooleanAttribute(TypedArray array, XmlPullParser parser, String attrName, int index, boolean defaultValue)
	{
		if (!hasAttribute(parser, attrName)) {
			return defaultValue;
		}

		return array.getBoolean(index, defaultValue);
	}

	public static int getColorAttribute(TypedArray array, XmlPullParser parser, String attrName, int index, int defaultValue)
	{
		if (!hasAttribute(parser, attrName)) {
			return defaultValue;
		}

		return array.getColor(index, defaultValue);
	}

	/**
	 * Returns null both when the attribute is absent and when peekValue finds no value at the
	 * index.
	 */
	public static TypedValue peekAttributeValue(TypedArray array, XmlPullParser parser, String attrName, int index)
	{
		if (!hasAttribute(parser, attrName)) {
			return null;
		}

		return array.peekValue(index);
	}

	/**
	 * Returns null when the attribute is absent. A color int value (TYPE_FIRST_COLOR_INT to
	 * TYPE_LAST_COLOR_INT) is used directly as a single color from its data. Other types except
	 * TYPE_ATTRIBUTE are loaded as a color state list resource, and TYPE_ATTRIBUTE reaches the
	 * exception below.
	 */
	public static ColorStateList getColorStateListAttribute(TypedArray array, XmlPullParser parser, Resources.Theme theme, String attrName, int position) {
		TypedValue value;
		if (hasAttribute(parser, attrName)) {
			value = new TypedValue();
			array.getValue(position, value);
			// Theme attribute references skip both branches and end at the exception below.
			if (value.type != TypedValue.TYPE_ATTRIBUTE) {
				if ((value.type >= TypedValue.TYPE_FIRST_COLOR_INT) && (value.type <= TypedValue.TYPE_LAST_COLOR_INT)) {
					return toColorStateList(value);
				}
				// Other value types are treated as a reference to a color state list resource,
				// resolved with the given theme.
				int resourceId = array.getResourceId(position, 0);
				return ResourcesCompat.getColorStateList(array.getResources(), resourceId, theme);
			}
		}
		else {
			return null;
		}

		// an unresolved theme attribute cannot be turned into a color
		throw new UnsupportedOperationException("Failed to resolve attribute at index " + position + ": " + value);
	}

	/**
	 * Wraps a single color int in a state list that gives that color for every state.
	 */
	public static ColorStateList toColorStateList(TypedValue value) {
		return ColorStateList.valueOf(value.data);
	}


	/**
	 * Falls back to defaultColor when the attribute is absent or its resource yields no color.
	 * Color int values (TYPE_FIRST_COLOR_INT to TYPE_LAST_COLOR_INT) are taken as a plain color.
	 */
	public static ComplexColor getComplexColorAttribute(TypedArray array, XmlPullParser parser, Resources.Theme theme, String attrName, int position, int defaultColor) {

		// Example: a literal such as #FF0000 in XML has a color int type and becomes a plain color
		// without any resource lookup.
		if (hasAttribute(parser, attrName)) {
			TypedValue value = new TypedValue();
			array.getValue(position, value);
			if ((value.type >= TypedValue.TYPE_FIRST_COLOR_INT) && (value.type <= TypedValue.TYPE_LAST_COLOR_INT)) {
				return ComplexColor.fromColor(value.data);
			}

			// A value with no resource id passes 0 here; a null result falls through to
			// defaultColor.
			ComplexColor complexColor = ComplexColor.fromResource(array.getResources(), array.getResourceId(position, 0), theme);
			if (complexColor != null) {
				return complexColor;
			}
		}

		return ComplexColor.fromColor(defaultColor);
	}

	public static float getFloatAttribute(TypedArray array, XmlPullParser parser, String attrName, int index, float defaultValue)
	{
		if (!hasAttribute(parser, attrName)) {
			return defaultValue;
		}

		return array.getFloat(index, defaultValue);
	}


	/**
	 * Returns the resource id, or defaultValue when the attribute is absent or holds no resource
	 * reference.
	 */
	public static int getResourceIdAttribute(TypedArray array, XmlPullParser parser, String attrName, int index, int defaultValue)
	{
		if (!hasAttribute(parser, attrName)) {
			return defaultValue;
		}

		return array.getResourceId(index, defaultValue);
	}

	public static String getStringAttribute(TypedArray array, XmlPullParser parser, String attrName, int index)
	{
		if (!hasAttribute(parser, attrName)) {
			return null;
		}

		return array.getString(index);
	}
}
