package com.lannerix.eulerlayout.core.impl;

import com.lannerix.eulerlayout.core.api.EulerData;
import com.lannerix.eulerlayout.core.api.EulerTerm;
import com.lannerix.eulerlayout.core.api.EulerTermActionEvent;
import com.lannerix.eulerlayout.core.api.IEulerTermActionListener;
import com.lannerix.eulerlayout.core.api.IGesture;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.event.PInputEventFilter;
import edu.umd.cs.piccolo.event.PPanEventHandler;
import edu.umd.cs.piccolo.event.PZoomEventHandler;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolo.util.PBounds;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

/**
 * A view for the euler layout. Renders the layout and provides
 * generic user interaction event handlers for the content such
 * as pan and zoom.
 */
public class EulerView {
    private static final Logger _LOG = Logger.getLogger(EulerView.class);
    
    // Flag used as unique identifier for the "euler" term
    // associated with a node
    private static final Object _CLIENT_PROPERTY_ID_EULER_TERM = new Object();

    // Fill color for the inner region
    private static final Paint _INNER_REGION_PAINT =
        new Color(204, 255, 204, 255);
    private static final Stroke _INNER_REGION_STROKE = null;
    // Fill color for the outer region
    private static final Paint _OUTER_REGION_PAINT =
        new Color(153, 204, 255, 100);
    private static final Stroke _OUTER_REGION_STROKE = null;

    // Padding for the euler term (denoted here as node) text node within
    // container node for said euler term node
    private static final double _EULER_TERM_NODE_PADDING_LEFT = 2;
    private static final double _EULER_TERM_NODE_PADDING_RIGHT = 2;
    private static final double _EULER_TERM_NODE_PADDING_TOP = 2;
    private static final double _EULER_TERM_NODE_PADDING_BOTTOM = 2;
    
    // The minimum distance in screen (pixel) units from the point where a euler term 
    // node is picked/pressed to where the euler term node is dragged/released for the resulting
    // user interaction to be interpreted as an attempt to drag the node and drop it
    // somewhere else
    private static final double _DRAG_AND_DROP_MIN_START_DISTANCE = 5;

    // Used to start drag and drop -- see the euler term node's drag and drop listener
    private static final MouseEvent _FAKE_MOUSE_EVENT =
        new MouseEvent(new Component(){}, 0, 0, 0, 0, 0, 0, false,
                       MouseEvent.NOBUTTON);
    
    // The canvas component used to display the euler layout
    private PCanvas _canvas;
    
    // Listeners that implement side-effects when the user, via some gesture
    // (incl. via the context menu), invokes an action (of any kind)
    // over a euler term/node in this euler view
    private List _eulerTermActionListeners;

    // Gesture reported when a euler term is plainly left-clicked
    private IGesture _standardManipulateGesture;

    /**
     * Create a new euler layout view with the given input data and gestures.
     * @param eulerData The euler data for the visualization
     * @param standardManipulateGesture A pre-defined gesture to be used to manipulate euler terms
     * @param customGestures The set of customizable gestures to be used to manipulate euler terms.
     */
    public EulerView(EulerData eulerData,
                     final IGesture standardManipulateGesture,
                     List customGestures) {
        super();
        _LOG.debug("***EulerView(...)");
        _standardManipulateGesture = standardManipulateGesture;
        _canvas = new PCanvas();

        // Configure canvas camera
        final PCamera camera = _canvas.getCamera();
        // Constrains the camera so that the layer content stays viewable.
        camera.setViewConstraint(PCamera.VIEW_CONSTRAINT_ALL);
        // Configure canvas' pan event handler to accept for shift + left button and do
        // constrained panning
        PPanEventHandler panEventHandler = _canvas.getPanEventHandler();
        PInputEventFilter panEventInputFilter = panEventHandler.getEventFilter();
        panEventInputFilter.rejectAllEventTypes();
        panEventInputFilter.setAcceptsMouseDragged(true);
        panEventInputFilter.setAcceptsMousePressed(true);
        panEventInputFilter.setAcceptsMouseReleased(true);
        // Both the left button and shift must be down.
        panEventInputFilter.setAndMask(InputEvent.BUTTON1_MASK|InputEvent.SHIFT_MASK);
        // Disallow control, meta and alt key for panning interactions
        panEventInputFilter.setNotMask(InputEvent.CTRL_MASK|InputEvent.META_MASK|InputEvent.ALT_MASK);
        // Pan only while the mouse is dragged
        panEventHandler.setAutopan(false);
        // Panning shares the drag-and-drop threshold. Pan requires shift and the term drag
        // listener forbids it, so the two never compete for the same gesture.
        panEventHandler.setMinDragStartDistance(_DRAG_AND_DROP_MIN_START_DISTANCE);
        // Configure canvas' zoom event handler to accept for the shift key
        // and the right button
        PZoomEventHandler zoomEventHandler = new PZoomEventHandler() {
            // click
            @Override
            public void mousePressed(PInputEvent e) {
                // Only right button events pass the event filter
                assert e.isRightMouseButton();
                
                // Presses without shift are ignored, so they do not move the origin a later zoom
                // is measured from.
                if (e.isShiftDown()) {
                    // Overriding mousePressed skips the base handler's bookkeeping. The press
                    // point is recorded by hand because shouldStartDragInteraction measures from
                    // it.
                    getMousePressedCanvasPoint().setLocation(e.getCanvasPosition());
                    // Start zoom if previously inactive
                    if (!isDragging() && shouldStartDragInteraction(e)) {
                        _LOG.debug("shift+button3 press met zoom initiation criteria, " +
                                   "starting zoom");
                        startDrag(e);
                    }
                }
            }

            // drag
            @Override
            public void mouseDragged(PInputEvent e) {
                // Only right button events pass the event filter
                assert e.isRightMouseButton();

                // Shift is tested here rather than in the filter. That way a drag after shift is
                // let go still arrives and ends the zoom; it is not dropped with the zoom left
                // running.
                if (e.isShiftDown()) {
                    if (!isDragging()) {
                        // Start zoom if previously inactive
                        if (shouldStartDragInteraction(e)) {
                            _LOG.debug("shift+button3 drag met zoom initiation criteria" +
                                       ", starting zoom");
                            startDrag(e);
                        }
                    }
                    else {
                        // Continue zooming
                        drag(e);
                    }
                }
                else {
                    // Stop zooming if previously active
                    if (isDragging()) {
                        _LOG.debug("button3 dragged without shift down while zooming" +
                                   ", terminating zoom");
                        endDrag(e);
                    }
                }
            }
            
            // release
            @Override
            public void mouseReleased(PInputEvent e) {
                // Only right button events pass the event filter
                assert e.isRightMouseButton();

                // Stop zooming if previously active
                if (isDragging()) {
                    _LOG.debug("button3 released while zooming, terminating zoom");
                    endDrag(e);
                }
            }
        };
        _canvas.setZoomEventHandler(zoomEventHandler);
        PInputEventFilter zoomEventInputFilter = zoomEventHandler.getEventFilter();
        zoomEventInputFilter.rejectAllEventTypes();
        zoomEventInputFilter.setAcceptsMouseDragged(true);
        zoomEventInputFilter.setAcceptsMousePressed(true);
        zoomEventInputFilter.setAcceptsMouseReleased(true);
        // Only the right button is required. Shift is checked inside the handler so that it can
        // end a zoom when it is released.
        zoomEventInputFilter.setAndMask(InputEvent.BUTTON3_MASK);
        // Disallow control and alt key and the left button for zoom interactions
        zoomEventInputFilter.setNotMask(InputEvent.CTRL_MASK|InputEvent.ALT_MASK|InputEvent.BUTTON1_MASK);
        // Zoom is limited to between 0.2x and 10x.
        zoomEventHandler.setMinScale(0.2);
        zoomEventHandler.setMaxScale(10);
        zoomEventHandler.setMinDragStartDistance(_DRAG_AND_DROP_MIN_START_DISTANCE);

        PLayer layer = _canvas.getLayer();
        // Place inner region's elements
        InnerRegion innerRegion = new InnerRegion();
        // This is the same object the region expands in place. The inner background is built only
        // after placement, so it takes the ellipse's final size.
        Ellipse2D innerRegionBoundingEllipse = innerRegion.getBoundingEllipse();
        final Collection innerRegionEulerTermNodes =
            createEulerTermNodesForRegion(innerRegion, eulerData,
                                          eulerData.getInnerTerms(), customGestures);
        PNode innerRegionBackgroundNode =
            createBackgroundNode(innerRegionBoundingEllipse,
                                 _INNER_REGION_PAINT,
                                 _INNER_REGION_STROKE);
        // Place outer region's elements
        OuterRegion outerRegion = new OuterRegion(innerRegionBoundingEllipse);
        // The outer region is built from the inner ellipse after the inner terms are placed, so it
        // starts from the inner region's final size.
        final Collection outerRegionEulerTermNodes =
            createEulerTermNodesForRegion(outerRegion, eulerData,
                                          eulerData.getOuterTerms(), customGestures);
        // Read after placement, so the background matches whatever size placement left the outer
        // ellipse.
        Ellipse2D outerRegionBoundingEllipse = outerRegion.getBoundingEllipse();
        PNode outerRegionBackgroundNode =
            createBackgroundNode(outerRegionBoundingEllipse,
                                 _OUTER_REGION_PAINT,
                                 _OUTER_REGION_STROKE);
        // Add background to the main layer of the canvas
        layer.addChild(innerRegionBackgroundNode);
        // Children paint in insertion order. The outer fill (alpha 100 of 255) is drawn over the
        // inner fill, and the term nodes added next are drawn over both backgrounds.
        layer.addChild(outerRegionBackgroundNode);
        // Add inner and outer region euler term nodes
        layer.addChildren(innerRegionEulerTermNodes);
        layer.addChildren(outerRegionEulerTermNodes);

        // Set up data structures for event listeners to be manipulated via
        // the API
        _eulerTermActionListeners = new ArrayList();
    }

    /**
     * Display, as necessary, the given context menu on the euler view as a result of the given
     * input event.
     * @param inputEvent Input event that initiates the menu display action
     * @param contextMenu The context menu to be displayed
     */
    private void maybeShowContextMenu(PInputEvent inputEvent, JPopupMenu contextMenu) {
        assert inputEvent != null;
        assert inputEvent.isMouseEvent();

        // Checked on both press and release, since the popup trigger comes on press on some
        // platforms and on release on others.
        if (contextMenu != null && inputEvent.isPopupTrigger()) {
            _LOG.debug("showing context menu");
            Point2D canvasPosition = inputEvent.getCanvasPosition();
            // Canvas coordinates are the canvas component's pixels. The cast truncates fractions.
            contextMenu.show(_canvas, // component
                             (int)canvasPosition.getX(), // x
                             (int)canvasPosition.getY() // y
                             );
        }
    }
    
    /**
     * Create an euler term node for the given term, derived from the given euler data. 
     * @param eulerData The euler data from which the given term is derived
     * @param eulerTerm The euler term for which to set up the euler term node
     * @return An euler term node representing the given eulerTerm
     */
    private PNode createEulerTermNode(final EulerData eulerData,
                                      final EulerTerm eulerTerm,
                                      List customGestures) {
        // Context menu for node, if any
        JPopupMenu contextMenu;
        // A null list gives no menu at all. An empty list gives a menu with no items.
        if (customGestures == null) {
            contextMenu = null;
        }
        else {
            // Add euler term actions
            contextMenu = new JPopupMenu();
            for (Iterator i = customGestures.iterator(); i.hasNext(); ) {
                Object o = i.next();
                // Throwing here aborts the whole view constructor, not just this term.
                if (!(o instanceof IGesture)) {
                    throw new IllegalArgumentException("custom gesture list must contain " +
                                                       "only instances of IGesture");
                }
                else {
                    final IGesture customGesture = (IGesture)o;
                    JMenuItem contextMenuItem = new JMenuItem(customGesture.getDisplayText());
                    // Each item fires for this term with its own gesture, captured per loop pass.
                    contextMenuItem.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent actionEvent) {
                                fireEulerTermActionEvent(eulerData, eulerTerm, customGesture);
                            }
                        });
                    contextMenu.add(contextMenuItem);
                }
            }
        }
        // Text node for the term and its padding
        PText eulerTermTextNode = new PText(eulerTerm.getDisplayText());
        // Always display text
        eulerTermTextNode.setGreekThreshold(0.0);
        // Shifts the text by the left and top padding inside its container. The container bounds
        // below add the right and bottom padding.
        eulerTermTextNode.translate(_EULER_TERM_NODE_PADDING_LEFT,
                                    _EULER_TERM_NODE_PADDING_TOP);
        // Attach euler term as client property identified by flag
        eulerTermTextNode.addClientProperty(_CLIENT_PROPERTY_ID_EULER_TERM, eulerTerm);

        // Show "finger"/hand pointer on mouse enter/exit
        PBasicInputEventHandler showPointerListener = new PBasicInputEventHandler() {
                // Has no button or modifier mask, so the cursor follows every entry and exit.
                public void mouseEntered(PInputEvent inputEvent) {
                    _canvas.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }
                public void mouseExited(PInputEvent inputEvent) {
                    _canvas.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            };
        PInputEventFilter showPointerListenerFilter = showPointerListener.getEventFilter();
        showPointerListenerFilter.rejectAllEventTypes();
        showPointerListenerFilter.setAcceptsMouseEntered(true);
        showPointerListenerFilter.setAcceptsMouseExited(true);
        eulerTermTextNode.addInputEventListener(showPointerListener);
        
        // Standard manipulate gesture: plain left-click
        PBasicInputEventHandler standardManipulateGestureListener =
            new PBasicInputEventHandler() {
                @Override
                public void mouseClicked(PInputEvent inputEvent) {
                    _LOG.debug("plain left mouse click; standard manipulate gesture");
                    fireEulerTermActionEvent(eulerData,
                                             eulerTerm,
                                             _standardManipulateGesture);
                }
            };
        PInputEventFilter standardManipulateGestureListenerFilter =
            standardManipulateGestureListener.getEventFilter();
        standardManipulateGestureListenerFilter.rejectAllEventTypes();
        standardManipulateGestureListenerFilter.setAcceptsMouseClicked(true);
        // Left button only, with no modifiers, so shift+left clicks belong to panning.
        standardManipulateGestureListenerFilter.setAndMask(InputEvent.BUTTON1_MASK);
        // Disallow modifier keys for a plain click event
        standardManipulateGestureListenerFilter.setNotMask(InputEvent.SHIFT_MASK|
                                                           InputEvent.CTRL_MASK|
                                                           InputEvent.META_MASK|
                                                           InputEvent.ALT_MASK);
        eulerTermTextNode.addInputEventListener(standardManipulateGestureListener);

        // Show context menu, if any, on the platform's popup trigger
        PBasicInputEventHandler showContextMenuListener =
            new PBasicInputEventHandler() {
                    // Has no button mask, so any button that is the popup trigger opens the menu.
                    // Shift gestures go to pan and zoom instead.
                    @Override
                    public void mousePressed(PInputEvent inputEvent) {
                        maybeShowContextMenu(inputEvent, contextMenu);
                    }

                    @Override
                    public void mouseReleased(PInputEvent inputEvent) {
                        maybeShowContextMenu(inputEvent, contextMenu);
                    }
                };
        PInputEventFilter showContextMenuListenerFilter =
            showContextMenuListener.getEventFilter();
        showContextMenuListenerFilter.rejectAllEventTypes();
        showContextMenuListenerFilter.setAcceptsMousePressed(true);
        showContextMenuListenerFilter.setAcceptsMouseReleased(true);
        // Disallow shift key, used for panning and zooming
        showContextMenuListenerFilter.setNotMask(InputEvent.SHIFT_MASK);
        eulerTermTextNode.addInputEventListener(showContextMenuListener);

        // Drag and drop of a node starts on a plain left-button drag beyond the
        // minimum start distance.  The drag is started by hand with a fake gesture
        // event, since the DnD framework doesn't listen to the canvas' mouse events
        // itself.
        PBasicInputEventHandler dragAndDropListener = new PBasicInputEventHandler() {
                // Set on press and cleared on release or once a drag starts, so each press starts
                // at most one drag.
                private boolean _armed = false;
                // Canvas coordinates, so the 5 pixel threshold does not change with zoom.
                private Point2D _mousePressedCanvasPoint = new Point2D.Double();
                @Override
                public void mouseDragged(PInputEvent inputEvent) {
                    // The pointer must move strictly more than 5 canvas pixels from the press
                    // point.
                    if (_armed &&
                        _mousePressedCanvasPoint.distance(inputEvent.getCanvasPosition()) >
                        _DRAG_AND_DROP_MIN_START_DISTANCE) {
                        _LOG.debug("initiating drag and drop");
                        // Disarm until the next press
                        _armed = false;
                        // The hand cursor set on entry would otherwise stay for the whole drag.
                        _canvas.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

                        // Trigger the drag source to drag
                        int actions = DnDConstants.ACTION_COPY;
                        // Built by hand, with empty register and unregister, so it never attaches
                        // to the canvas. It has no gesture listener and its own event list stays
                        // empty.
                        DragGestureRecognizer dragSourceRecognizer =
                            new DragGestureRecognizer(DragSource.getDefaultDragSource(),
                                                      _canvas,
                                                      actions,
                                                      null // dgListener
                                                      ) {
                                    protected void registerListeners() { }
                                    protected void unregisterListeners() { }
                                    // Returns the placeholder event because the recognizer records
                                    // no events of its own. Without this the drag would have no
                                    // trigger event.
                                    @Override
                                    public InputEvent getTriggerEvent() {
                                        return _FAKE_MOUSE_EVENT;
                                    }
                                };

                        // The drag origin is the current pointer in canvas coordinates, truncated.
                        // The event list holds only the placeholder event.
                        DragGestureEvent dragGestureEvent =
                            new DragGestureEvent(dragSourceRecognizer,
                                                 actions,
                                                 // Current mouse position in canvas
                                                 // coordinates
                                                 new Point((int)inputEvent.getCanvasPosition().getX(),
                                                           (int)inputEvent.getCanvasPosition().getY()),
                                                 // Motion event list
                                                 new ArrayList() {{
                                                     add(_FAKE_MOUSE_EVENT);
                                                 }});

                        // Let framework pick defaults drag and drop appearance 
                        Cursor dragCursor = null;
                        // Drops carry the term's full text, not its display text, as a copy
                        // action.
                        Transferable transferable = new StringSelection(eulerTerm.getFullText());
                        // A null cursor leaves the choice of drag cursor to the drag source.
                        dragGestureEvent.startDrag(dragCursor,
                                                   transferable // data
                                                   );
                    }                    
                }
                @Override
                public void mousePressed(PInputEvent inputEvent) {
                    _LOG.debug("plain left mouse press");
                    _armed = true;
                    _mousePressedCanvasPoint.setLocation(inputEvent.getCanvasPosition());
                }
                @Override
                public void mouseReleased(PInputEvent inputEvent) {
                    _LOG.debug("plain left mouse release");
                    _armed = false;
                }
                
        };
        PInputEventFilter dragAndDropListenerFilter =
            dragAndDropListener.getEventFilter();
        dragAndDropListenerFilter.rejectAllEventTypes();
        dragAndDropListenerFilter.setAcceptsMouseDragged(true);
        dragAndDropListenerFilter.setAcceptsMousePressed(true);
        dragAndDropListenerFilter.setAcceptsMouseReleased(true);
        // A plain left drag only. Excluding shift keeps shift+left drags for panning.
        dragAndDropListenerFilter.setAndMask(InputEvent.BUTTON1_MASK);
        // Disallow modifier keys for a plain drag
        dragAndDropListenerFilter.setNotMask(InputEvent.SHIFT_MASK|
                                             InputEvent.CTRL_MASK|
                                             InputEvent.META_MASK|
                                             InputEvent.ALT_MASK);
        eulerTermTextNode.addInputEventListener(dragAndDropListener);

        // Create euler term text node with the text node as a child
        PNode eulerTermNode = new PNode();
        eulerTermNode.addChild(eulerTermTextNode);
        // getBounds is in the text's own coordinates and ignores its padding translation. A 40x15
        // text at (0,0) gives a 44x19 container.
        PBounds eulerTermTextNodeBounds = eulerTermTextNode.getBounds();
        // Set up container bounds from child text node bounds plus child's
        // padding
        eulerTermNode.setBounds(eulerTermTextNodeBounds.getX(),
                                eulerTermTextNodeBounds.getY(),
                                eulerTermTextNodeBounds.getWidth() +
                                _EULER_TERM_NODE_PADDING_LEFT +
                                _EULER_TERM_NODE_PADDING_RIGHT,
                                eulerTermTextNodeBounds.getHeight() +
                                _EULER_TERM_NODE_PADDING_TOP +
                                _EULER_TERM_NODE_PADDING_BOTTOM);
        return eulerTermNode;       
    }

    /**
     * Create euler term nodes for the given region, derived from the given euler data.
     * @param region The region for which to construct the euler term nodes.
     * @param eulerData The input euler data.
     * @param terms A collection of {@link EulerTerm}'s with respect to
     * which euler term nodes are to be set up for the given region.
     * @return euler term nodes for the given region, derived from the given euler data.
     */
    private Collection createEulerTermNodesForRegion(IRegion region,
                                                     EulerData eulerData,
                                                     Collection terms,
                                                     List customGestures) {
        // Create region constrained layout instance for the given region
        RegionConstrainedLayout regionLayout = new RegionConstrainedLayout(region);
        // Place euler terms
        for (Iterator i = terms.iterator(); i.hasNext(); ) {
            // Every element of terms must be an EulerTerm. Anything else throws
            // ClassCastException.
            EulerTerm eulerTerm = (EulerTerm)i.next();
            PNode eulerTermNode = createEulerTermNode(eulerData, eulerTerm, customGestures);
            regionLayout.place(eulerTermNode);
        }
        // Get list of euler term nodes placed into the given region
        return regionLayout.getPlacedNodes();
    }

    /**
     * Create a background node visual designed to appear behind other nodes.
     * @param shape The shape of the background
     * @param paint The color the shape's fill
     * @param stroke The shape's outline style
     * @return a background node visual designed to appear behind other nodes.
     */
    private PNode createBackgroundNode(Shape shape, Paint paint, Stroke stroke) {
        // With a null stroke only the fill is drawn.
        PNode backgroundNode = new PPath(shape, stroke);
        backgroundNode.setPaint(paint);
        return backgroundNode;
    }

    /**
     * Notify all listeners via an action event based on the given euler term, euler data and action.
     * @param eulerData The source euler data.
     * @param eulerTerm The euler term derived from the euler data.
     * @param gesture The gesture that triggered the event.
     */
    private void fireEulerTermActionEvent(EulerData eulerData,
                                          EulerTerm eulerTerm,
                                          IGesture gesture) {
        // One event object is shared by all listeners.
        EulerTermActionEvent eulerTermActionEvent =
            new EulerTermActionEvent(eulerData, eulerTerm, gesture);
        // Listeners run in the order they were added. Adding or clearing listeners from inside a
        // callback breaks this iteration with ConcurrentModificationException.
        for (Iterator i = _eulerTermActionListeners.iterator(); i.hasNext(); ) {
            IEulerTermActionListener eulerTermActionListener =
                (IEulerTermActionListener)i.next();
            eulerTermActionListener.onEulerTermAction(eulerTermActionEvent);
        }
    }

    /**
     * Get the Swing component for this view.
     * @return The Swing component for this view.
     */
    public JComponent getSwingComponent() {
        // The canvas itself; it is the same object on every call.
        return _canvas;
    }

    /**
     * Modify the view camera settings so that the entire layout is visible.
     */
    public void optimizeViewBounds() {
        PCamera camera = _canvas.getCamera();
        // Covers every layer child, both backgrounds and all term nodes.
        PBounds centerBounds = camera.getUnionOfLayerFullBounds();
        PBounds viewBounds = camera.getViewBounds();
        // The view scales only when the layout is larger than the view in either dimension.
        // Smaller layouts are centered at the current zoom.
        boolean shouldScaleToFit =
            (centerBounds.getWidth() > viewBounds.getWidth() ||
             centerBounds.getHeight() > viewBounds.getHeight());
        // A zero duration applies the change at once, with no animation.
        long duration = 0;
        // Center the view on the layout, scaling only if it doesn't fit
        camera.animateViewToCenterBounds(centerBounds,
                                         shouldScaleToFit,
                                         duration);
    }

    /**
     * Add a listener that will be notified each time a user action
     * on a euler term node in the view results in a corresponding
     * {@link EulerTermActionEvent} event.
     * @param eulerTermActionListener The listener to be added.
     */
    public void addEulerTermActionListener(IEulerTermActionListener eulerTermActionListener) {
        // Duplicates are not checked. A listener added twice is notified twice.
        _eulerTermActionListeners.add(eulerTermActionListener);
    }

    /**
     * Clear all previously added euler term action listeners, if any.
     */
    public void clearEulerTermActionListeners() {
        _eulerTermActionListeners.clear();
    }
}
