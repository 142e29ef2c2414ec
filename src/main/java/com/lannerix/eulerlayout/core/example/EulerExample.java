/*
 * Builds two sample EulerData sets, each from an inner and an outer set of terms, and shows them
 * together in one MultiEulerView inside a window. All of this work runs on the Swing event thread.
 * A listener prints the gesture's display text with each term action event. Two custom gestures
 * are passed alongside the default standard gesture. The view's bounds are optimised only after
 * the frame has been sized and shown, which is the same order the test support uses.
 */
package com.lannerix.eulerlayout.core.example;

import com.lannerix.eulerlayout.core.api.DefaultGesture;
import com.lannerix.eulerlayout.core.api.EulerData;
import com.lannerix.eulerlayout.core.api.EulerTerm;
import com.lannerix.eulerlayout.core.api.EulerTermActionEvent;
import com.lannerix.eulerlayout.core.api.IEulerTermActionListener;
import com.lannerix.eulerlayout.core.api.MultiEulerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * A short example of a caller: two data sets in a window, every term action printed.
 */
public class EulerExample {

    //--Main---------------------------------------------------------------------------------------

    public static void main(final String[] args) {
        // invokeLater queues the setup on the event dispatch thread and returns at once, so main
        // ends before the window exists.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                final List eulerDataList = new ArrayList();
                // The arguments are an id, the title shown on the data's tab, the inner terms and
                // the outer terms; fruit has 3 inner and 4 outer terms.
                eulerDataList.add(new EulerData("fruit", "Fruit",
                                                terms(new String[] {"apple", "pear", "plum"}),
                                                terms(new String[] {"banana", "cherry", "grape", "lemon"})));
                eulerDataList.add(new EulerData("colour", "Colours",
                                                terms(new String[] {"red", "green"}),
                                                terms(new String[] {"blue", "yellow", "violet"})));

                // These become the entries of the popup menu offered on a term, in list order.
                final List customGestures = new ArrayList();
                customGestures.add(new DefaultGesture("Show details"));
                customGestures.add(new DefaultGesture("Remove term"));

                final MultiEulerView multiEulerView =
                    new MultiEulerView(eulerDataList, MultiEulerView.getDefaultStandardManipulateGesture(), customGestures);
                multiEulerView.addEulerTermActionListener(new IEulerTermActionListener() {
                    public void onEulerTermAction(final EulerTermActionEvent eulerTermActionEvent) {
                        System.out.println(eulerTermActionEvent.getGesture().getDisplayText() + ": " + eulerTermActionEvent);
                    }
                });

                final JFrame frame = new JFrame("Euler diagrams");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.getContentPane().add(multiEulerView.getSwingComponent());
                frame.setSize(600, 450);
                frame.setVisible(true);
                // This runs after setVisible so that the fit works with the component's real
                // on-screen size.
                multiEulerView.optimizeAllViewBounds();
            }
        });
    }

    //--Helpers------------------------------------------------------------------------------------

    private static Set terms(final String[] names) {
        // A HashSet keeps no insertion order.
        final Set terms = new HashSet();
        // Each name gives a term whose full text is the name plus " (full text)" and whose display
        // text is the bare name.
        for (int i = 0; i < names.length; i++)
            terms.add(new EulerTerm(names[i] + " (full text)", names[i]));
        return terms;
    }

};
