/*
 * Tests the region geometry and the placement layout directly, without a view. It covers expanding
 * an inner region, the ring shape of an outer region built from an inner ellipse, and
 * RegionConstrainedLayout growing its region so that every placed node fits and none overlap.
 */
package com.lannerix.eulerlayout.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannerix.eulerlayout.core.impl.InnerRegion;
import com.lannerix.eulerlayout.core.impl.OuterRegion;
import com.lannerix.eulerlayout.core.impl.RegionConstrainedLayout;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.util.PBounds;

import java.awt.geom.Ellipse2D;
import java.util.List;

import org.junit.Test;

public class RegionRulesTest {

    @Test
    public void expandKeepsCentreAndRatio() {
        final InnerRegion region = new InnerRegion();
        // After two expansions the width must be 180, with the centre still at the origin and the
        // height still three quarters of the width.
        region.expand();
        region.expand();
        final Ellipse2D ellipse = region.getBoundingEllipse();
        assertEquals(180, ellipse.getWidth(), 1e-9);
        assertEquals(0.75, ellipse.getHeight() / ellipse.getWidth(), 1e-9);
        assertEquals(0, ellipse.getCenterX(), 1e-9);
        assertEquals(0, ellipse.getCenterY(), 1e-9);
    }

    @Test
    public void outerRegionIsTheRingOutsideTheInnerEllipse() {
        final InnerRegion inner = new InnerRegion();
        // The outer region is built from a fresh inner ellipse, whose half-width is 40 according
        // to the ring comment below.
        final OuterRegion outer = new OuterRegion(inner.getBoundingEllipse());
        // The outer ellipse is 130 x 97.5: the ring runs from x = 40 to x = 65 on the axis.
        assertTrue(outer.contains(new PBounds(45, -2, 15, 4)));
        // This box starts at x = 35, so it crosses the inner edge at 40.
        assertFalse("touches the inner ellipse", outer.contains(new PBounds(35, -2, 15, 4)));
        // This box runs to x = 70, past the outer edge at 65.
        assertFalse("crosses the outer ellipse", outer.contains(new PBounds(55, -2, 15, 4)));
        // This box spans from -60 to 60 through the centre, so it covers the inner ellipse
        // entirely.
        assertFalse("covers the inner ellipse", outer.contains(new PBounds(-60, -5, 120, 10)));
    }

    @Test
    public void placeGrowsAFullRegionAndNeverOverlaps() {
        final InnerRegion region = new InnerRegion();
        final RegionConstrainedLayout layout = new RegionConstrainedLayout(region);
        // The node is wider than the starting region, so placing it forces the region to grow past
        // 150.
        final PNode wide = node(150, 10);
        layout.place(wide);
        assertTrue(region.getBoundingEllipse().getWidth() > 150);
        // Thirty more nodes fill the region further, and each of them must still fit.
        for (int i = 0; i < 30; i++)
            layout.place(node(30, 12));

        final List placed = layout.getPlacedNodes();
        for (int i = 0; i < placed.size(); i++) {
            final PBounds bounds = ((PNode)placed.get(i)).getFullBoundsReference();
            // Containment is checked against the region as it stands after all placements, and
            // each node is also checked against every earlier one.
            assertTrue(region.contains(bounds));
            for (int j = 0; j < i; j++)
                assertFalse(((PNode)placed.get(j)).getFullBoundsReference().intersects(bounds));
        }
    }

    private static PNode node(final double width, final double height) {
        final PNode node = new PNode();
        node.setBounds(0, 0, width, height);
        return node;
    }

}
