/*
 * Provides helpers that the view tests extend. They build EulerData with numbered terms, show a
 * MultiEulerView in a frame the way a caller does, find term text nodes on a tab's Piccolo canvas
 * and dispatch synthetic mouse events to it. Every action event the view fires is recorded in
 * _events, and any frame is disposed after each test. Swing work goes through onEdt, which blocks
 * until the event thread has run it, so the assertions that follow see its effects.
 */
package com.lannerix.eulerlayout.core;

import com.lannerix.eulerlayout.core.api.EulerData;
import com.lannerix.eulerlayout.core.api.EulerTerm;
import com.lannerix.eulerlayout.core.api.EulerTermActionEvent;
import com.lannerix.eulerlayout.core.api.IEulerTermActionListener;
import com.lannerix.eulerlayout.core.api.MultiEulerView;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PText;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;

/**
 * Shared by the tests: builds data, shows a MultiEulerView in a frame as a caller does, finds
 * terms on a canvas and sends it mouse events on the event thread.
 */
public abstract class EulerTestSupport {

    /**
     * The listener added by show fills this on the event thread, in firing order; tests read it
     * only after an onEdt call has returned.
     */
    protected final List _events = new ArrayList();
    /**
     * Only show sets this, so a test that never shows a view leaves it null and disposeFrame does
     * nothing.
     */
    protected JFrame _frame;

    @After
    public void disposeFrame() throws Exception {
        if (_frame != null)
            onEdt(() -> _frame.dispose());
    }

    /**
     * For example, data("x", 2, 1) has inner terms "x in 0" and "x in 1" and the outer term "x out
     * 0", and each full text adds " full text".
     */
    protected static EulerData data(final String id, final int innerCount, final int outerCount) {
        return new EulerData(id, id + " description", terms(id + " in ", innerCount), terms(id + " out ", outerCount));
    }

    private static Set terms(final String prefix, final int count) {
        // A LinkedHashSet keeps the terms in index order.
        final Set terms = new LinkedHashSet();
        for (int i = 0; i < count; i++)
            terms.add(new EulerTerm(prefix + i + " full text", prefix + i));
        return terms;
    }

    /** Builds the view with the default standard gesture, records its events and shows it. */
    protected MultiEulerView show(final List customGestures, final JComponent east,
                                  final int width, final int height, final EulerData... dataList) throws Exception {
        // A one-element array lets the lambda pass the view back out, because a lambda may capture
        // only effectively final locals.
        final MultiEulerView[] view = new MultiEulerView[1];
        onEdt(() -> {
            view[0] = new MultiEulerView(Arrays.asList(dataList), MultiEulerView.getDefaultStandardManipulateGesture(),
                                         customGestures);
            view[0].addEulerTermActionListener(new IEulerTermActionListener() {
                public void onEulerTermAction(final EulerTermActionEvent eulerTermActionEvent) {
                    _events.add(eulerTermActionEvent);
                }
            });
            _frame = new JFrame();
            _frame.getContentPane().add(view[0].getSwingComponent(), BorderLayout.CENTER);
            // The optional east component serves as a drop target for drag tests; null leaves the
            // view alone in the frame.
            if (east != null)
                _frame.getContentPane().add(east, BorderLayout.EAST);
            _frame.setSize(width, height);
            _frame.setVisible(true);
        });
        // This flushes the toolkit's queued display work, and then the fit runs as a separate
        // event-thread task once the frame is visible.
        Toolkit.getDefaultToolkit().sync();
        onEdt(() -> view[0].optimizeAllViewBounds());
        return view[0];
    }

    protected static PCanvas canvas(final MultiEulerView view, final int tab) {
        // Child 0 of the view's Swing component is a JTabbedPane with one canvas per data item, in
        // list order.
        return (PCanvas)((JTabbedPane)view.getSwingComponent().getComponent(0)).getComponentAt(tab);
    }

    /** The term nodes of a canvas: every layer child after the two backgrounds. */
    protected static List termNodes(final PCanvas canvas) {
        // The layer's first two children are the inner and outer backgrounds, so term nodes start
        // at index 2; subList is a live view of the layer.
        final List children = canvas.getLayer().getChildrenReference();
        return children.subList(2, children.size());
    }

    protected static PText text(final PCanvas canvas, final String displayText) {
        for (Iterator i = termNodes(canvas).iterator(); i.hasNext();) {
            // Each term node's first child is its PText, and the lookup matches on display text,
            // with the first match winning.
            final PText text = (PText)((PNode)i.next()).getChild(0);
            if (displayText.equals(text.getText()))
                return text;
        }
        // The test fails at once if no term on this canvas shows the text.
        throw new AssertionError("no term " + displayText);
    }

    /** The centre of a term in the canvas' pixels. */
    protected static Point at(final PCanvas canvas, final String displayText) {
        // Global bounds are in view coordinates; the camera maps them into canvas pixels, which
        // takes the current pan and zoom into account.
        final Rectangle2D bounds = canvas.getCamera().viewToLocal(text(canvas, displayText).getGlobalFullBounds());
        return new Point((int)bounds.getCenterX(), (int)bounds.getCenterY());
    }

    /** Dispatches one mouse event as the platform makes it: modifiers are extended ones. */
    protected static void mouse(final PCanvas canvas, final int id, final Point p, final int modifiers,
                                final int button, final boolean popupTrigger) throws Exception {
        // Every event gets a click count of 1 and the current time as its timestamp.
        onEdt(() -> canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), modifiers,
                                                        p.x, p.y, 1, popupTrigger, button)));
    }

    /** Press, release and click of the left button, with the given key modifiers held. */
    protected static void click(final PCanvas canvas, final Point p, final int keys) throws Exception {
        // Only the press carries BUTTON1_DOWN_MASK, because the release and the click report the
        // button as already up.
        mouse(canvas, MouseEvent.MOUSE_PRESSED, p, keys | MouseEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1, false);
        mouse(canvas, MouseEvent.MOUSE_RELEASED, p, keys, MouseEvent.BUTTON1, false);
        mouse(canvas, MouseEvent.MOUSE_CLICKED, p, keys, MouseEvent.BUTTON1, false);
    }

    protected static void onEdt(final Runnable runnable) throws Exception {
        // invokeAndWait throws if it is called on the event thread itself, so these helpers are
        // meant for the test thread.
        SwingUtilities.invokeAndWait(runnable);
    }

}
