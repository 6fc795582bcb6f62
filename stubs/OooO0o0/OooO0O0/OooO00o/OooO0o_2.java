// Stand-in for a library annotation of this name put on a parameter (no effect).
package OooO0o0.OooO0O0.OooO00o;

public @interface OooO0o_2 {
}
