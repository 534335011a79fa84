package xaero.hud.minimap.info.render.compile;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Xaero's info display compiler: collects the lines that displays add. */
public class InfoDisplayCompiler {

    private final List<String> lines = new ArrayList<>();

    public void addLine(String line) {
        lines.add(line);
    }

    public List<String> getLines() {
        return lines;
    }
}
