/*
 * Contract for a node-holding region: it tests whether node bounds fit, grows, and suggests node
 * positions.
 */
package com.lannerix.eulerlayout.core.impl;

import edu.umd.cs.piccolo.util.PBounds;

import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;

public interface IRegion {
    public boolean contains(PBounds nodeBounds);
    public void expand();
    public Point2D proposeNodePosition(Dimension2D nodeSize);
}
