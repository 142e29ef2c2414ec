/*
 * Wraps a list of EulerData in a Swing panel holding a tabbed pane, with one EulerView per item
 * and each tab titled by that item's description. The constructor does all the building: it
 * validates inputs, creates the tabbed pane with custom tab and content painting, then turns each
 * EulerData into an EulerView kept in _eulerViews and added as a tab. Later calls, fitting view
 * bounds and adding or clearing listeners, loop over _eulerViews in list order, so they reach only
 * the views built at construction.
 */
package com.lannerix.eulerlayout.core.api;

import com.lannerix.eulerlayout.core.impl.EulerView;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import org.apache.log4j.Logger;

public class MultiEulerView {

    //--Object Management--------------------------------------------------------------------------

    public MultiEulerView(final List     eulerDataList) { // eulerDataList is a List<eulerData>
        // Falls back to the shared DefaultGesture and a null custom gesture list, which is passed
        // unchanged to each EulerView.
        this(eulerDataList, _DEFAULT_STANDARD_MANIPULATE_GESTURE, _DEFAULT_CUSTOM_GESTURES);
    }

    public MultiEulerView(final List           eulerDataList, // eulerDataList is a List<eulerData>
                          final IGesture       standardManipulateGesture,
                          final List           customGestures) {
        _LOG.debug("MultiEulerView(...)");

        // These checks run before any Swing object is built; each item's type is checked later,
        // inside the loop.
        if (eulerDataList == null)
            throw new IllegalArgumentException("euler data list is null");

        if (standardManipulateGesture == null)
            throw new IllegalArgumentException("standard manipulate gesture is null");

        _standardManipulateGesture = standardManipulateGesture;

        _eulerViews = new ArrayList();
   
	_multiEulerViewTabPanel = new JPanel();
				// A 1x1 grid makes the single tabbed pane fill the whole panel.
				_multiEulerViewTabPanel.setLayout(new GridLayout(1, 1));
        final JTabbedPane tabbedPane = new JTabbedPane();
        // Tabs stay on one row and scroll instead of wrapping onto more rows.
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabbedPane.setBackground(Color.GREEN);
        tabbedPane.setUI(new BasicTabbedPaneUI() {
            protected void paintTabBackground(final Graphics g, final int tabPlacement, final int tabIndex,
                                              final int x, final int y, final int w, final int h,
                                              final boolean isSelected) {
                // Selected tab white, others grey; the content area is filled white too, so the
                // selected tab looks joined to it.
                g.setColor(isSelected ? _TAB_COLOR_SELECTED : _TAB_COLOR_UNSELECTED);

                // The geometry here assumes tabs along the top; this is only checked when
                // assertions are enabled.
                assert tabPlacement == JTabbedPane.TOP;

                // Leaves a one-pixel margin at the left and top and trims the right, so adjacent
                // tabs stay visibly separate; a tab at x=10, w=60 is filled from x=11 to 67.
                g.fillRect(x + 1, y + 1, w - 3, h - 1);
            }


	    // Replaces the default content border painting: fills the area below the tab row with the
	    // selected colour, then draws the four standard edges over it.
	    protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
		int width = tabPane.getWidth();
		int height = tabPane.getHeight();
		Insets insets = tabPane.getInsets();

		int x = insets.left;
		int y = insets.top;
		int w = width - insets.right - insets.left;
		int h = height - insets.top - insets.bottom;
		
		assert tabPlacement == JTabbedPane.TOP;

		// Moves the top down past all tab rows; with insets.top 2 and a tab area 25 high, y
		// becomes 27 and h shrinks by 25.
		y += calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
		h -= (y - insets.top);

		// Paint the content border
		g.setColor(_TAB_COLOR_SELECTED);
		g.fillRect(x, y, w, h);

		// The edges are drawn after the fill so the fill does not cover them.
		paintContentBorderTopEdge(g, tabPlacement, selectedIndex, x, y, w, h);
		paintContentBorderLeftEdge(g, tabPlacement, selectedIndex, x, y, w, h);
		paintContentBorderBottomEdge(g, tabPlacement, selectedIndex, x, y, w, h);
		paintContentBorderRightEdge(g, tabPlacement, selectedIndex, x, y, w, h);

	    }
        });


        for (final Iterator i = eulerDataList.iterator(); i.hasNext();) {
            final Object nextItem = i.next();
            // The first element that is not an EulerData, null included, makes the whole
            // constructor fail, so no MultiEulerView is returned.
            if (!(nextItem instanceof EulerData))
                throw new IllegalArgumentException("euler data list is improper");

            final EulerData eulerData = (EulerData)nextItem;

            // Every view shares the same standard gesture and custom gesture list.
            final EulerView eulerView =  new EulerView(eulerData, _standardManipulateGesture, customGestures);
            _eulerViews.add(eulerView);
            final String tabTitle = eulerData.getDescription();
            final JComponent tabComponent = eulerView.getSwingComponent();
						// Tabs are added in list order, so tab i shows element i of _eulerViews.
						tabbedPane.addTab(tabTitle, tabComponent);


        }
		// Added after the loop, once all tabs exist.
		_multiEulerViewTabPanel.add(tabbedPane);
    }

    //--Visual-------------------------------------

    public JComponent getSwingComponent() {
       // Returns the outer panel, not the tabbed pane, and the same instance on every call.
       return    _multiEulerViewTabPanel;
    }

    /**
     * Optimizes the euler core view bounds for the current components.
     */
    public void optimizeAllViewBounds() {
        _LOG.debug("fitting all euler diagrams");
        // Delegates to each view in tab order; does nothing when no views exist.
        for (Iterator i = _eulerViews.iterator(); i.hasNext();) {
            final EulerView eulerView = (EulerView)i.next();

            eulerView.optimizeViewBounds();
        }
    }

    //--Listener management------------------------

    public void addEulerTermActionListener(final IEulerTermActionListener eulerTermActionListener) {
        // The same listener is registered on every view, so it hears term actions from every tab.
        for (Iterator i = _eulerViews.iterator(); i.hasNext();) {
            final EulerView eulerView = (EulerView)i.next();

            eulerView.addEulerTermActionListener(eulerTermActionListener);
        }
    }

    /**
     * Clearing goes view by view; there is no way here to remove a single listener.
     */
    public void clearEulerTermActionListeners() {
        for (Iterator i = _eulerViews.iterator(); i.hasNext();) {
            final EulerView eulerView = (EulerView)i.next();

            eulerView.clearEulerTermActionListeners();
        }
    }

        //--Gestures-----------------------------------

    public static IGesture getDefaultStandardManipulateGesture() {
        // The same shared instance the one-argument constructor uses.
        return _DEFAULT_STANDARD_MANIPULATE_GESTURE;
    }

    //--Read Access--------------------------------------------------------------------------------

    public IGesture getStandardManipulateGesture() {
        return _standardManipulateGesture;
    }

    //--Fields-----------------------------------------------------------------------------------------------------------

    private static final Logger _LOG = Logger.getLogger(MultiEulerView.class);

    //--Globals------------------------------------

    private static final Color _TAB_COLOR_SELECTED = Color.WHITE;
    /**
     * Grey used for unselected tab backgrounds.
     */
    private static final Color _TAB_COLOR_UNSELECTED = new Color(153, 153, 153);

    /**
     * One instance for the class, shared by every MultiEulerView built with the one-argument
     * constructor.
     */
    private static final IGesture _DEFAULT_STANDARD_MANIPULATE_GESTURE = new DefaultGesture("standard manipulate gesture");

    /**
     * Null stands for no custom gestures and is handed to each EulerView as is.
     */
    private static final List _DEFAULT_CUSTOM_GESTURES = null;



    //--Instance-----------------------------------

    private JPanel _multiEulerViewTabPanel;
    /**
     * EulerView objects in tab order, filled only by the constructor.
     */
    private List _eulerViews;

    private IGesture _standardManipulateGesture;

};
