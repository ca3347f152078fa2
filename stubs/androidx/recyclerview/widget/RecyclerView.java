/*
 * Stand-in for AndroidX's RecyclerView: a type only here.
 */
package androidx.recyclerview.widget;

public class RecyclerView {
}
