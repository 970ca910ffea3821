/*
 * Mutable holder for three settings: size, layout and theme. Each is read and replaced through
 * plain getters and setters, and the setters store whatever they are given.
 */
package app.config.state;

public final class StateHolder {
    private SizeKind size;
    private LayoutMode layout;
    private ThemeKind theme;

    public final LayoutMode getLayout() {
        return layout;
    }

    public final void setLayout(LayoutMode layoutmode) {
        layout = layoutmode;
    }

    public final void setTheme(ThemeKind themekind) {
        theme = themekind;
    }

    public final void setSize(SizeKind sizekind) {
        size = sizekind;
    }

    public final ThemeKind getTheme() {
        return theme;
    }

    public final SizeKind getSize() {
        return size;
    }

    /**
     * Starts every field at its enum's DEFAULT, so each getter returns a non-null value until a
     * setter stores otherwise.
     */
    public StateHolder() {
        size = SizeKind.DEFAULT;
        layout = LayoutMode.DEFAULT;
        theme = ThemeKind.DEFAULT;
    }
}
