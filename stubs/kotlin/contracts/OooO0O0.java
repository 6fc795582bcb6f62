// Stand-in for a library annotation of this name put on a function (no effect).
package kotlin.contracts;

public @interface OooO0O0 {
}
