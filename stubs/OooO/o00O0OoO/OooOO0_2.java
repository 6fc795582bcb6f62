// Stand-in for a library annotation of this name put on a class (no effect).
package OooO.o00O0OoO;

public @interface OooOO0_2 {
}
