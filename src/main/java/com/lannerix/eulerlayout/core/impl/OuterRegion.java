/*
 * Models a ring-shaped placement area: an outer ellipse that starts as a copy of an inner ellipse
 * and has expand() called once in the constructor. Bounds count as inside only if the outer
 * ellipse contains them and the inner ellipse does not touch them.
 */
package com.lannerix.eulerlayout.core.impl;

import edu.umd.cs.piccolo.util.PBounds;

import java.awt.geom.Ellipse2D;

import org.apache.log4j.Logger;

public class OuterRegion extends EllipseRegionDefault {

	private static final Logger _LOG = Logger.getLogger(OuterRegion.class);

	private Ellipse2D _innerBoundingEllipse;

	public OuterRegion(Ellipse2D innerBoundingEllipse) {
		// A new ellipse object is built from the inner one's frame, so the outer ellipse is a
		// separate object from the inner one stored below.
		super(createInitialBoundingEllipse(innerBoundingEllipse));
		_LOG.debug("***OuterRegion(...)");
		_innerBoundingEllipse = innerBoundingEllipse;
		expand();
	}

	private static Ellipse2D createInitialBoundingEllipse(Ellipse2D innerBoundingEllipse) {
		return new Ellipse2D.Double(innerBoundingEllipse.getX(),
				innerBoundingEllipse.getY(), innerBoundingEllipse.getWidth(), innerBoundingEllipse.getHeight());
	}

	public boolean contains(PBounds bounds) {
		// Both tests are needed because bounds fully inside the outer ellipse may still overlap
		// the hole.
		return getBoundingEllipse().contains(bounds) && !_innerBoundingEllipse.intersects(bounds);
	}
}
