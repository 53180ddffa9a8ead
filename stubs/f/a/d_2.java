// Stand-in for f.a.d (named d_2 in this source): the list-header helper g.a.f_2 under another name.
// Plain.
package f.a;

public class d_2 extends g.a.f_2 {
}
