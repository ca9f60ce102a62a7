/*
 * Checks that queryIds turns classic Lucene query syntax into the list positions of matching
 * strings, caps them at the row count, returns nothing for null or empty queries, refuses use
 * after close and leaves no reader open after a parse error.
 */
package com.prinerel.luceneutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;

import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.store.AlreadyClosedException;
import org.apache.lucene.store.MockDirectoryWrapper;
import org.apache.lucene.store.RAMDirectory;
import org.junit.Test;

public class MemoryIndexerTest {

	static MemoryIndexer indexer() throws Exception {
		return new MemoryIndexer(Arrays.asList("The quick brown fox", "A quick red dog", "Lazy brown dog", "QUICK thinking"));
	}

	@Test
	public void booleanQueriesReturnListPositions() throws Exception {
		try(MemoryIndexer indexer=indexer()) {
			// Positions 0, 1 and 3 contain quick, 3 through "QUICK", so matching ignores case;
			// removing fox's position 0 leaves 1 and 3.
			assertEquals(new HashSet<Integer>(Arrays.asList(1, 3)), indexer.queryIds("quick AND NOT fox", 10));
			assertEquals(new HashSet<Integer>(Arrays.asList(0, 2)), indexer.queryIds("fox OR lazy", 10));
		}
	}

	@Test
	public void rowsCapsTheIds() throws Exception {
		try(MemoryIndexer indexer=indexer()) {
			// Three strings contain quick, so a cap of 2 must drop one.
			assertEquals(2, indexer.queryIds("quick", 2).size());
		}
	}

	@Test
	public void nullOrEmptyQueryMatchesNothing() throws Exception {
		try(MemoryIndexer indexer=indexer()) {
			assertTrue(indexer.queryIds(null, 10).isEmpty());
			assertTrue(indexer.queryIds("", 10).isEmpty());
		}
	}

	@Test(expected = AlreadyClosedException.class)
	public void queryAfterCloseThrows() throws Exception {
		MemoryIndexer indexer=indexer();
		indexer.close();
		indexer.queryIds("quick", 10);
	}

	@Test
	public void syntaxErrorClosesTheReader() throws Exception {
		MemoryIndexer indexer=indexer();
		// MockDirectoryWrapper tracks the files it opens, and turning off the index check keeps
		// close from failing for any other reason.
		MockDirectoryWrapper directory=new MockDirectoryWrapper(new Random(), (RAMDirectory)indexer.directory);
		directory.setCheckIndexOnClose(false);
		indexer.directory=directory;
		try {
			indexer.queryIds("(quick", 10);
		} catch(ParseException e) {
		}
		indexer.close(); // fails while a reader is open
	}
}
