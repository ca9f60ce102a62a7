package com.prinerel.luceneutils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/* Example: indexes the lines of standard input and prints the ids matching args[0], at most args[1] of them.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		List<String> documents = new ArrayList<String>();
		for(String line; (line = in.readLine()) != null;)
			documents.add(line);
		try(MemoryIndexer indexer = new MemoryIndexer(documents)) {
			// Ids are line positions counted from 0. Missing arguments or a non-numeric args[1]
			// throw before the query runs.
			System.out.println(indexer.queryIds(args[0], Integer.parseInt(args[1])));
		}
	}
}
