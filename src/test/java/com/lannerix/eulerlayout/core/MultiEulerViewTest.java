/*
 * Checks MultiEulerView without user input. The tests cover one tab per data item titled by its
 * description, terms kept inside their regions and apart from each other after layout, fitting of
 * the camera to the content, and rejection of bad constructor arguments. Most tests build the view
 * without a frame and inspect the Piccolo layer directly, while the fit test shows the view in
 * frames of two sizes.
 */
package com.lannerix.eulerlayout.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lannerix.eulerlayout.core.api.DefaultGesture;
import com.lannerix.eulerlayout.core.api.EulerData;
import com.lannerix.eulerlayout.core.api.EulerTerm;
import com.lannerix.eulerlayout.core.api.MultiEulerView;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolo.util.PBounds;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTabbedPane;

import org.junit.Test;

public class MultiEulerViewTest extends EulerTestSupport {

    @Test
    public void oneTabPerDataInListOrder() throws Exception {
        final EulerData first = data("first", 2, 3);
        final EulerData second = data("second", 1, 1);
        // The view is built without a frame, so no fit has run and the canvases are read as the
        // layout left them.
        final MultiEulerView view = new MultiEulerView(Arrays.asList(new Object[] {first, second}));
        final JTabbedPane tabs = (JTabbedPane)view.getSwingComponent().getComponent(0);

        assertEquals(2, tabs.getTabCount());
        assertEquals("first description", tabs.getTitleAt(0));
        assertEquals("second description", tabs.getTitleAt(1));
        // Two inner terms plus three outer terms give 5 term nodes on the first canvas.
        assertEquals(5, termNodes(canvas(view, 0)).size());
        // text() fails the test if a term is missing, so these lines check that each tab holds its
        // own data.
        text(canvas(view, 0), "first out 2");
        text(canvas(view, 1), "second in 0");
    }

    @Test
    public void layoutKeepsTermsInTheirRegionsApartOnTheFinalEllipses() throws Exception {
        // These 38 terms should outgrow the starting inner region, so the layout has to enlarge
        // it, and the width check below expects growth past 80.
        final EulerData eulerData = data("many", 14, 24);
        final PCanvas canvas = canvas(new MultiEulerView(Collections.singletonList(eulerData)), 0);
        final List layer = canvas.getLayer().getChildrenReference();
        // Layer children 0 and 1 are the inner and outer backgrounds, and their bounds are read as
        // the final ellipses.
        final Ellipse2D inner = ellipse((PNode)layer.get(0));
        final Ellipse2D outer = ellipse((PNode)layer.get(1));
        assertTrue("inner region grew", inner.getWidth() > 80);

        final List placed = new ArrayList();
        for (Iterator i = termNodes(canvas).iterator(); i.hasNext();) {
            final PNode node = (PNode)i.next();
            final PBounds bounds = node.getFullBoundsReference();
            final String text = ((PText)node.getChild(0)).getText();
            // Inner terms must lie inside the inner ellipse, and outer terms must lie inside the
            // outer ellipse without touching the inner one, that is, in the ring.
            if (text.startsWith("many in ")) {
                assertTrue(text, inner.contains(bounds));
            } else {
                assertTrue(text, outer.contains(bounds));
                assertFalse(text, inner.intersects(bounds));
            }
            // Each node is checked against every node placed before it, so every pair is tested
            // exactly once.
            for (Iterator j = placed.iterator(); j.hasNext();)
                assertFalse(text + " overlaps", ((Rectangle2D)j.next()).intersects(bounds));
            placed.add(bounds);
        }
        // 14 inner terms plus 24 outer terms give 38 term nodes.
        assertEquals(38, placed.size());
    }

    private static Ellipse2D ellipse(final PNode background) {
        final PBounds bounds = background.getBoundsReference();
        // The ellipse is inscribed in the node's own bounds rather than its full bounds, so
        // children do not affect it.
        return new Ellipse2D.Double(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    @Test
    public void fitCentresOnContentAndScalesDownOnlyWhenTooLarge() throws Exception {
        // At 600 x 500 the content fits, so the scale stays at 1 and the view only has to be
        // centred to within a pixel.
        final PCamera camera = canvas(show(null, null, 600, 500, data("fit", 3, 4)), 0).getCamera();
        PBounds content = camera.getUnionOfLayerFullBounds();
        assertEquals(1.0, camera.getViewScale(), 1e-9);
        assertEquals(content.getCenterX(), camera.getViewBounds().getCenterX(), 1);
        assertEquals(content.getCenterY(), camera.getViewBounds().getCenterY(), 1);

        // The first frame is disposed before show replaces _frame, because after that the teardown
        // could no longer reach it.
        disposeFrame();
        final PCamera small = canvas(show(null, null, 120, 100, data("fit", 3, 4)), 0).getCamera();
        content = small.getUnionOfLayerFullBounds();
        assertTrue(small.getViewScale() < 1);
        final PBounds viewBounds = small.getViewBounds();
        assertEquals(content.getCenterX(), viewBounds.getCenterX(), 1);
        // The smaller frame forces a scale below 1, and the view must still cover the whole
        // content, with a pixel of slack.
        assertTrue(viewBounds.getWidth() >= content.getWidth() - 1 && viewBounds.getHeight() >= content.getHeight() - 1);
    }

    @Test
    public void argumentsAreChecked() {
        final List dataList = Collections.singletonList(data("ok", 1, 1));
        // Each case must throw IllegalArgumentException: a null list, a null standard gesture, a
        // non-EulerData item, a custom gesture list holding a term, and a DefaultGesture built
        // from null.
        assertThrows(IllegalArgumentException.class, () -> new MultiEulerView(null));
        assertThrows(IllegalArgumentException.class,
                     () -> new MultiEulerView(dataList, null, null));
        assertThrows(IllegalArgumentException.class,
                     () -> new MultiEulerView(Arrays.asList(new Object[] {data("ok", 1, 1), "not data"})));
        assertThrows(IllegalArgumentException.class,
                     () -> new MultiEulerView(dataList, MultiEulerView.getDefaultStandardManipulateGesture(),
                                              Collections.singletonList(new EulerTerm("a", "b"))));
        assertThrows(IllegalArgumentException.class, () -> new DefaultGesture(null));
    }

}
