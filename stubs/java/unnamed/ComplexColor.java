// Stand-in for androidx.core's ComplexColorCompat factories (package-private there): a plain color or an inflated ComplexColorCompat.
package unnamed;

import android.content.res.Resources;

import androidx.core.content.res.ComplexColorCompat;

public final class ComplexColor {
    /** The inflated gradient or color state list; null for a plain color. */
    public final ComplexColorCompat compat;
    public final int color;

    private ComplexColor(ComplexColorCompat compat, int color) {
        this.compat = compat;
        this.color = color;
    }

    public static ComplexColor fromColor(int color) {
        return new ComplexColor(null, color);
    }

    /** Null when the resource is not a color state list or gradient. */
    public static ComplexColor fromResource(Resources resources, int resId, Resources.Theme theme) {
        ComplexColorCompat compat = ComplexColorCompat.inflate(resources, resId, theme);
        return compat == null ? null : new ComplexColor(compat, compat.getColor());
    }
}
