package unnamed;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.PreviousRequestException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The prompts of the console installer. It writes straight to the console (not through
 * ConsoleOutput.out, which may be muted while a prompt owns the console) and reads one line per
 * answer. At every prompt the answer "back" throws PreviousRequestException, so the caller can
 * return to the step before. Choice lists are numbered from 1 on the screen and answer 0-based
 * indices.
 */
public class ConsoleUtilsImpl implements ConsoleUtils {
    private static final String BACK = "back";

    private static ConsoleUtilsImpl instance;

    private final BufferedReader in;
    private final PrintStream out;

    /** One reader for the whole run, so no answer typed ahead is lost to a second buffer. */
    public static synchronized ConsoleUtilsImpl getInstance() {
        if (instance == null) {
            // Writes to System.out directly, so muting ConsoleOutput.out never hides a prompt.
            instance = new ConsoleUtilsImpl(System.in, System.out);
        }
        return instance;
    }

    public ConsoleUtilsImpl(InputStream in, PrintStream out) {
        this.in = new BufferedReader(new InputStreamReader(in));
        this.out = out;
    }

    /** The console width: $COLUMNS when set, else 80. Lines wrap one column short of it. */
    private static int getWidth() {
        try {
            // An unset COLUMNS gives null, and the resulting exception, like a non-number, falls
            // back to 80; values of 10 or less are ignored too.
            int columns = Integer.parseInt(System.getenv("COLUMNS").trim());
            if (columns > 10) {
                return columns;
            }
        } catch (Exception e) {
        }
        return 80;
    }

    /** Prints the text with its words wrapped to the console width; its own line breaks stay. */
    public void wprintln(String text) {
        int max = getWidth() - 1;
        // The delimiters come back as tokens. A break right after another break, or at the start,
        // prints an empty row: "a\n\nb" gives a, an empty row, then b. A single break only ends a
        // row.
        StringTokenizer lines = new StringTokenizer(text == null ? "" : text, "\n", true);
        boolean lastWasBreak = true;
        while (lines.hasMoreTokens()) {
            String line = lines.nextToken();
            if (line.equals("\n")) {
                if (lastWasBreak) {
                    out.println();
                }
                lastWasBreak = true;
                continue;
            }
            lastWasBreak = false;
            // A line's own indentation is kept on its first row.
            int indent = 0;
            while (indent < line.length() && line.charAt(indent) == ' ') {
                indent++;
            }
            StringBuffer current = new StringBuffer(line.substring(0, indent));
            // Words are rejoined with single spaces, so runs of spaces and tabs inside a line
            // collapse.
            StringTokenizer words = new StringTokenizer(line, " \t");
            while (words.hasMoreTokens()) {
                String word = words.nextToken();
                // A row wraps only once it holds a word, so a word longer than max gets a row of
                // its own, unsplit. With 80 columns, rows hold at most 79 characters.
                if (current.length() > indent && current.length() + 1 + word.length() > max) {
                    out.println(current);
                    current.setLength(0);
                    // Continuation rows start at column 0; only the first row keeps the
                    // indentation.
                    indent = 0;
                }
                if (current.length() > indent) {
                    current.append(' ');
                }
                current.append(word);
            }
            out.println(current);
        }
        out.flush();
    }

    /**
     * Lists the choices, the default marked with an arrow, and reads the number of one. Enter
     * picks the default; with no default (-1) an answer is required.
     */
    public int createChoiceListAndGetValue(String prompt, Vector choices, int defaultIndex) throws PreviousRequestException {
        out.println();
        for (int i = 0; i < choices.size(); i++) {
            out.println((i == defaultIndex ? "  ->" : "    ") + (i + 1) + "- " + choices.elementAt(i));
        }
        out.println();
        // A default outside the list counts as none, and no arrow is shown.
        boolean hasDefault = defaultIndex >= 0 && defaultIndex < choices.size();
        String question = prompt + (hasDefault ? " (DEFAULT: " + (defaultIndex + 1) + ")" : "");
        while (true) {
            String answer = ask(question);
            if (answer.length() == 0 && hasDefault) {
                return defaultIndex;
            }
            int number = toNumber(answer);
            // A non-number gives -1, so it is rejected like an out-of-range number.
            if (number >= 1 && number <= choices.size()) {
                return number - 1;
            }
            wprintln("Please enter a number from 1 to " + choices.size() + ".");
        }
    }

    /** Reads one answer; when a value is required an empty answer asks again. */
    public String promptAndGetValue(String prompt, boolean required) throws PreviousRequestException {
        String answer = ask(prompt);
        while (required && answer.length() == 0) {
            answer = ask(prompt);
        }
        return answer;
    }

    public void enterToContinue(String prompt) throws PreviousRequestException {
        // The answer is ignored, but "back" still throws.
        ask(prompt);
    }

    /**
     * Lists the choices with a check box each ([X] for the selected indices). Each answer of
     * numbers (separated by commas or spaces) toggles those choices and lists them again; Enter
     * accepts. Returns the indices whose state changed, so toggling them once on the caller's
     * selection gives the user's choice. The defaults argument is not used.
     */
    public int[] createMultipleChoiceListAndGetValues(String prompt, Vector choices, int[] defaults, int[] selected) throws PreviousRequestException {
        boolean[] start = new boolean[choices.size()];
        for (int i = 0; selected != null && i < selected.length; i++) {
            // Out-of-range and repeated selected indices are ignored.
            if (selected[i] >= 0 && selected[i] < start.length) {
                start[selected[i]] = true;
            }
        }
        boolean[] now = start.clone();
        while (true) {
            out.println();
            for (int i = 0; i < choices.size(); i++) {
                out.println("    " + (now[i] ? "[X] " : "[ ] ") + (i + 1) + " - " + choices.elementAt(i));
            }
            out.println();
            String answer = ask(prompt);
            if (answer.length() == 0) {
                break;
            }
            StringTokenizer numbers = new StringTokenizer(answer, ", \t");
            while (numbers.hasMoreTokens()) {
                int number = toNumber(numbers.nextToken());
                if (number >= 1 && number <= now.length) {
                    // A number given twice in one answer toggles twice and ends as it was.
                    now[number - 1] = !now[number - 1];
                } else {
                    // A bad number is reported, but the valid ones in the same answer still apply.
                    wprintln("Please enter numbers from 1 to " + choices.size() + ".");
                }
            }
        }
        int count = 0;
        for (int i = 0; i < now.length; i++) {
            if (now[i] != start[i]) {
                count++;
            }
        }
        int[] result = new int[count];
        for (int i = 0, j = 0; i < now.length; i++) {
            if (now[i] != start[i]) {
                result[j++] = i;
            }
        }
        return result;
    }

    private static int toNumber(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Prints the prompt and reads the trimmed answer. "back" throws PreviousRequestException; at
     * the end of the input no answer can ever come, so the installer stops.
     */
    private String ask(String prompt) throws PreviousRequestException {
        // A prompt ending in ":" gets only a space, so "Name:" and "Name" both show as "Name: ".
        out.print(prompt + (prompt.endsWith(":") ? " " : ": "));
        out.flush();
        String line = null;
        try {
            line = in.readLine();
        } catch (IOException e) {
            // A read error leaves line null and ends the run like the end of input.
            System.err.println("ConsoleUtilsImpl: unable to read the console: " + e);
        }
        if (line == null) {
            out.println();
            System.err.println("The console input ended before the installer was done; the installer stops.");
            System.exit(1);
        }
        line = line.trim();
        if (line.equalsIgnoreCase(BACK)) {
            throw new PreviousRequestException();
        }
        return line;
    }
}
