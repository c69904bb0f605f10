// Stand-in for the Play Billing client's list helpers (not served here): the empty iterator's type, which is only read.
package collect;

public final class SeqIterator {
}
