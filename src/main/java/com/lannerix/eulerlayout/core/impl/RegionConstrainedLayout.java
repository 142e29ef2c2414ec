/*
 * Places nodes one at a time inside a region so that no two placed nodes overlap. For each node it
 * asks the region for candidate positions and rejects any the region does not contain or that meet
 * an already placed node. After each batch of failed tries it expands the region. Each accepted
 * node is moved to its position and remembered in order.
 */
package com.lannerix.eulerlayout.core.impl;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.util.PBounds;

import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class RegionConstrainedLayout
{
	private static final Logger _LOG = Logger.getLogger(RegionConstrainedLayout.class);

	/**
	 * Defines the number of times that we are going to ask the region for a node
	 * position before we give up and expand the region.
	 */
	private static final int _ITERATIONS_PER_EXPAND = 50;
	private IRegion _region;
	/**
	 * Nodes accepted so far, in placement order; each new candidate is checked against all of
	 * them.
	 */
	private List _placedNodes;

	public RegionConstrainedLayout(IRegion region)
	{
		_LOG.debug("***RegionConstrainedLayout(...)");
		_region = region;
		_placedNodes = new ArrayList();
	}

	public void place(PNode node)
	{
		Dimension2D nodeSize = node.getGlobalBounds().getSize();
		double nodeWidth = nodeSize.getWidth();
		double nodeHeight = nodeSize.getHeight();
		Point2D nodePosition = null;
		boolean done = false;

		while (!done)
		{
			// Each round makes up to 50 proposals, and the !done test ends the round at the first
			// fit.
			for (int i = 0; !done && i < _ITERATIONS_PER_EXPAND; i++)
			{
				nodePosition = _region.proposeNodePosition(nodeSize);
				PBounds proposedNodeBounds = new PBounds(nodePosition.getX(), nodePosition.getY(), nodeWidth, nodeHeight);
				if (_region.contains(proposedNodeBounds))
				{
					boolean intersectionFound = false;

					for (Iterator placedIterator = _placedNodes.iterator(); !intersectionFound && placedIterator.hasNext();)
					{
						PNode testNode = (PNode) placedIterator.next();
						// Placed nodes are compared by their bounds in parent coordinates, which
						// include the translation applied when they were placed.
						Rectangle2D testNodeBounds = testNode.localToParent(testNode.getBounds());

						intersectionFound = testNodeBounds.intersects(proposedNodeBounds);
					}

					done = !intersectionFound;
				}
			}

			if (!done)
			{
				// After 50 failures the region grows and another round starts; the loop has no
				// other exit.
				_region.expand();
			}
		}

		// translate adds to the node's current transform, moving it by the accepted position.
		node.translate(nodePosition.getX(), nodePosition.getY());
		_placedNodes.add(node);
	}

	public List getPlacedNodes()
	{
		// Returns the live list, so changes to it affect later overlap checks.
		return _placedNodes;
	}
}
