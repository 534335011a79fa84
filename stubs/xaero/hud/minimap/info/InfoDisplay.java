package xaero.hud.minimap.info;

import java.util.function.Consumer;

import xaero.hud.minimap.info.render.compile.InfoDisplayCompiler;

/** Stand-in for one of Xaero's minimap info displays: id, state, colours and the line it adds. */
public class InfoDisplay<T> {

    private final String id;
    private final Consumer<InfoDisplayCompiler> line;
    private Object state;
    private int textColor;
    private int backgroundColor;

    public InfoDisplay(String id, T state, Consumer<InfoDisplayCompiler> line) {
        this.id = id;
        this.state = state;
        this.line = line;
    }

    public String getId() {
        return id;
    }

    public Object getState() {
        return state;
    }

    public void setState(Object state) {
        this.state = state;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void compile(InfoDisplayCompiler compiler) {
        line.accept(compiler);
    }
}
