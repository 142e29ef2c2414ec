/*
 * Drives a shown MultiEulerView through synthetic mouse events and a real Robot to check how user
 * input maps to behaviour. A plain left click fires the default standard gesture, and a popup
 * trigger opens a menu of the custom gestures. Shift with a left drag pans, and shift with a right
 * drag zooms until the camera reaches a scale limit. The cursor becomes a hand over a term, and a
 * left drag drops a term's full text on a text area. Event checks read the list recorded by
 * EulerTestSupport after onEdt has let the event thread finish.
 */
package com.lannerix.eulerlayout.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lannerix.eulerlayout.core.api.DefaultGesture;
import com.lannerix.eulerlayout.core.api.EulerData;
import com.lannerix.eulerlayout.core.api.EulerTermActionEvent;
import com.lannerix.eulerlayout.core.api.MultiEulerView;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.event.PDragSequenceEventHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

import org.junit.Test;

/**
 * Each test shows its own frame, and EulerTestSupport disposes it afterwards.
 */
public class EulerViewInteractionTest extends EulerTestSupport {

    /**
     * This is an extended mask, matching the extended modifiers that mouse() dispatches.
     */
    private static final int _SHIFT = InputEvent.SHIFT_DOWN_MASK;

    @Test
    public void plainLeftClickFiresTheStandardGesture() throws Exception {
        final EulerData first = data("click", 2, 2);
        // The target data is second, so its canvas is tab 1; this checks that the event names the
        // clicked tab's data rather than the first data.
        final MultiEulerView view = show(null, null, 500, 400, data("other", 1, 1), first);
        final PCanvas canvas = canvas(view, 1);
        final Point term = at(canvas, "click out 1");

        // With zero keys, the left-button mask is the only modifier, and it is set only on the
        // press.
        click(canvas, term, 0);
        assertEquals(1, _events.size());
        final EulerTermActionEvent event = (EulerTermActionEvent)_events.get(0);
        assertSame(first, event.getEulerData());
        assertEquals("click out 1 full text", event.getEulerTerm().getFullText());
        assertSame(MultiEulerView.getDefaultStandardManipulateGesture(), event.getGesture());

        // Clicks with shift, control or alt held fire nothing, so the count stays at one.
        click(canvas, term, _SHIFT);
        click(canvas, term, InputEvent.CTRL_DOWN_MASK);
        click(canvas, term, InputEvent.ALT_DOWN_MASK);
        assertEquals(1, _events.size());

        // Once the listeners are cleared, a plain click reaches no recorder.
        view.clearEulerTermActionListeners();
        click(canvas, term, 0);
        assertEquals(1, _events.size());
    }

    @Test
    public void popupTriggerOpensTheCustomGestureMenu() throws Exception {
        final DefaultGesture open = new DefaultGesture("Open");
        final DefaultGesture remove = new DefaultGesture("Remove");
        final PCanvas canvas = canvas(show(Arrays.asList(new Object[] {open, remove}), null, 500, 400,
                                           data("menu", 2, 2)), 0);

        // Menu items keep the custom gestures' list order, so item 1 is expected to fire the
        // second gesture, remove.
        rightPress(canvas, at(canvas, "menu in 1"));
        // A Swing popup can live in its own window or inside a frame, so every window and its
        // descendants are searched.
        final JPopupMenu menu = shownMenu(Window.getWindows());
        assertEquals(2, menu.getComponentCount());
        assertEquals("Open", ((JMenuItem)menu.getComponent(0)).getText());
        // doClick runs on the event thread, so the action has fired before the assertions run.
        onEdt(() -> ((JMenuItem)menu.getComponent(1)).doClick());

        assertEquals(1, _events.size());
        final EulerTermActionEvent event = (EulerTermActionEvent)_events.get(0);
        assertEquals("menu in 1 full text", event.getEulerTerm().getFullText());
        assertSame(remove, event.getGesture());
    }

    @Test
    public void noMenuWithoutCustomGestures() throws Exception {
        final PCanvas canvas = canvas(show(null, null, 500, 400, data("none", 1, 1)), 0);
        rightPress(canvas, at(canvas, "none in 0"));
        // With null custom gestures, the popup trigger shows no menu at all.
        assertNull(shownMenu(Window.getWindows()));
    }

    /** The visible popup menu among the given components and their descendants, if any. */
    private static JPopupMenu shownMenu(final Component[] components) {
        for (int i = 0; i < components.length; i++) {
            // Components that are not menus are searched through their children, depth first, and
            // the first visible menu found wins.
            final JPopupMenu menu = components[i] instanceof JPopupMenu ? (JPopupMenu)components[i]
                                  : shownMenu(((Container)components[i]).getComponents());
            // A menu that exists but is no longer visible does not count.
            if (menu != null && menu.isVisible())
                return menu;
        }
        return null;
    }

    private static void rightPress(final PCanvas canvas, final Point p) throws Exception {
        // The press is the popup trigger here, and the release carries no button mask.
        mouse(canvas, MouseEvent.MOUSE_PRESSED, p, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3, true);
        mouse(canvas, MouseEvent.MOUSE_RELEASED, p, 0, MouseEvent.BUTTON3, false);
    }

    @Test
    public void shiftDragsPanAndZoomWithinTheScaleLimits() throws Exception {
        final PCanvas canvas = canvas(show(null, null, 500, 400, data("pan", 1, 1)), 0);
        final PCamera camera = canvas.getCamera();
        // The translation is read before any drag so that panning can be measured as a difference.
        final double x = camera.getViewTransformReference().getTranslateX();
        final double y = camera.getViewTransformReference().getTranslateY();
        drag(canvas, 0);
        assertEquals("a plain drag does not pan", x, camera.getViewTransformReference().getTranslateX(), 0);
        // With shift held, the view pans by the motion after the first drag event: (140, 130)
        // minus (110, 110) gives (30, 20), and the first 10-pixel step is not counted.
        drag(canvas, _SHIFT);
        assertEquals(x + 30, camera.getViewTransformReference().getTranslateX(), 0.5);
        assertEquals(y + 20, camera.getViewTransformReference().getTranslateY(), 0.5);

        // The zoom state is checked on the canvas' own zoom handler.
        final PDragSequenceEventHandler zoom = canvas.getZoomEventHandler();
        // A drag to x = 480 must settle the scale at 10 and a drag to x = 0 at 0.2, so these two
        // values act as the upper and lower limits.
        zoomTo(canvas, 480, 10);
        // This drag event lacks the shift mask, and the zoom must stop even though the right
        // button is still down.
        mouse(canvas, MouseEvent.MOUSE_DRAGGED, new Point(490, 100), InputEvent.BUTTON3_DOWN_MASK,
              MouseEvent.NOBUTTON, false);
        assertFalse("letting go of shift ends the zoom", zoom.isDragging());
        // This release ends the right-button sequence before the next zoom starts.
        mouse(canvas, MouseEvent.MOUSE_RELEASED, new Point(490, 100), 0, MouseEvent.BUTTON3, false);

        zoomTo(canvas, 0, 0.2);
        // Releasing the button while shift is still held must also end the zoom.
        mouse(canvas, MouseEvent.MOUSE_RELEASED, new Point(0, 100), _SHIFT, MouseEvent.BUTTON3, false);
        assertFalse("letting go of the button ends the zoom", zoom.isDragging());
    }

    /** A left drag by (30, 20) after the start distance, with the given keys held. */
    private static void drag(final PCanvas canvas, final int keys) throws Exception {
        final int leftDown = keys | InputEvent.BUTTON1_DOWN_MASK;
        mouse(canvas, MouseEvent.MOUSE_PRESSED, new Point(100, 100), leftDown, MouseEvent.BUTTON1, false);
        // This first step covers the start distance, and only motion after it moves the view.
        mouse(canvas, MouseEvent.MOUSE_DRAGGED, new Point(110, 110), leftDown, MouseEvent.NOBUTTON, false);
        mouse(canvas, MouseEvent.MOUSE_DRAGGED, new Point(140, 130), leftDown, MouseEvent.NOBUTTON, false);
        // The release no longer carries the button's down mask.
        mouse(canvas, MouseEvent.MOUSE_RELEASED, new Point(140, 130), keys, MouseEvent.BUTTON1, false);
    }

    /** Shift + right drag from the middle to x, until the zoom stops at its limit. */
    private static void zoomTo(final PCanvas canvas, final int x, final double limit) throws Exception {
        final int rightDown = _SHIFT | InputEvent.BUTTON3_DOWN_MASK;
        mouse(canvas, MouseEvent.MOUSE_PRESSED, new Point(240, 100), rightDown, MouseEvent.BUTTON3, false);
        // The scale keeps changing over later event-thread steps while the drag is held, so the
        // loop below polls until it reaches the limit.
        mouse(canvas, MouseEvent.MOUSE_DRAGGED, new Point(x, 100), rightDown, MouseEvent.NOBUTTON, false);
        assertTrue(canvas.getZoomEventHandler().isDragging());
        // The zoom has five seconds to reach the limit; each empty onEdt task lets queued
        // event-thread work run between checks.
        final long deadline = System.currentTimeMillis() + 5000;
        while (Math.abs(canvas.getCamera().getViewScale() - limit) > 1e-6 && System.currentTimeMillis() < deadline)
            onEdt(() -> {});
        assertEquals(limit, canvas.getCamera().getViewScale(), 1e-6);
    }

    @Test
    public void cursorIsAHandOverATerm() throws Exception {
        final PCanvas canvas = canvas(show(null, null, 500, 400, data("hover", 1, 1)), 0);
        // Moving onto a term switches the canvas cursor to a hand; (1, 1) is taken to be off every
        // term, so moving there restores the default cursor.
        mouse(canvas, MouseEvent.MOUSE_MOVED, at(canvas, "hover out 0"), 0, MouseEvent.NOBUTTON, false);
        assertEquals(Cursor.HAND_CURSOR, canvas.getCursor().getType());
        mouse(canvas, MouseEvent.MOUSE_MOVED, new Point(1, 1), 0, MouseEvent.NOBUTTON, false);
        assertEquals(Cursor.DEFAULT_CURSOR, canvas.getCursor().getType());
    }

    @Test
    public void leftDragDropsTheFullTextOnATextArea() throws Exception {
        // A real text area in the frame's east gives the drop a separate target component.
        final JTextArea target = new JTextArea(10, 12);
        final PCanvas canvas = canvas(show(null, target, 600, 400, data("drag", 1, 1)), 0);
        final Point from = at(canvas, "drag in 0");
        // A Robot works in screen coordinates, so the canvas point is shifted by the canvas'
        // screen location.
        from.translate(canvas.getLocationOnScreen().x, canvas.getLocationOnScreen().y);
        final Point to = target.getLocationOnScreen();
        to.translate(target.getWidth() / 2, target.getHeight() / 2);

        // The Robot moves the real pointer, so this test needs a screen and must not receive other
        // input while it runs.
        final Robot robot = new Robot();
        // A 20 ms pause after each Robot action gives the event thread time to follow every move.
        robot.setAutoDelay(20);
        robot.mouseMove(from.x, from.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // The pointer moves in twenty steps along a straight line; at step 20 the product divides
        // exactly, so the pointer lands on the target.
        for (int step = 1; step <= 20; step++)
            robot.mouseMove(from.x + (to.x - from.x) * step / 20, from.y + (to.y - from.y) * step / 20);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);

        final long deadline = System.currentTimeMillis() + 5000;
        // The drop arrives asynchronously, so the test waits up to five seconds for any text and
        // then compares it.
        while (target.getText().isEmpty() && System.currentTimeMillis() < deadline)
            robot.waitForIdle();
        assertEquals("drag in 0 full text", target.getText());
    }

}
