/*
 * Drives ConsoleUtilsImpl with scripted keyboard input and captures what it prints. The single
 * choices, the multiple choice and the back request read the answers in order from the same input,
 * so each call uses up its own answer lines. The printout is then checked for the list layout and
 * for line wrapping.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zerog.ia.api.pub.PreviousRequestException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.Test;

public class ConsoleUtilsImplTest {

    @Test
    public void choiceListsPromptsAndBack() throws Exception {
        // Answers per call: an empty line takes the default; 7 and "feature" are refused before 2;
        // "1, 3", then "3", then an empty line end the toggling; "back" answers the continue
        // prompt.
        String answers = "\n" + "7\nfeature\n2\n" + "1, 3\n3\n\n" + "back\n";
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        ConsoleUtilsImpl console = new ConsoleUtilsImpl(new ByteArrayInputStream(answers.getBytes()), new PrintStream(printed, true));
        Vector choices = new Vector();
        choices.addElement("One");
        choices.addElement("Two");
        choices.addElement("Three");

        // Enter picks the default; answers out of range or not numbers ask again.
        assertEquals(1, console.createChoiceListAndGetValue("PICK", choices, 1));
        // Answer 2 picks index 1, so choices are shown from 1 and returned from 0.
        assertEquals(1, console.createChoiceListAndGetValue("PICK", choices, -1));
        // Only what changed from the selection comes back: 1 toggled on, 3 toggled twice.
        assertArrayEquals(new int[] {0}, console.createMultipleChoiceListAndGetValues("TOGGLE", choices, null, new int[] {1}));
        try {
            console.enterToContinue("PRESS <ENTER>");
            fail("back must ask for the step before");
        } catch (PreviousRequestException expected) {
        }
        String text = printed.toString();
        // The default, index 1, is marked with an arrow and named as 2 in the prompt.
        assertTrue(text, text.contains("  ->2- Two") && text.contains("PICK (DEFAULT: 2): "));
        assertTrue(text, text.contains("    [X] 1 - One") && text.contains("    [ ] 3 - Three"));

        printed.reset();
        // 5 + 20 × 10 = 205 characters cannot fit in two lines of at most 79, so wrapping at word
        // breaks gives three lines.
        console.wprintln("word " + "abcdefghi ".repeat(20));
        String[] lines = printed.toString().split(System.lineSeparator());
        assertEquals(3, lines.length);
        assertTrue(lines[0].length() <= 79 && lines[0].startsWith("word abcdefghi"));
    }
}
