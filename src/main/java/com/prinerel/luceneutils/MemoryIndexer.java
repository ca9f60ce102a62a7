/*
 * Builds an in-memory Lucene index once from a list of strings, one stored document per string,
 * and answers query-parser strings with the set of matching document ids. The constructor writes
 * and commits the whole index; each query opens and closes its own reader on that directory, and
 * close releases the directory, so all queries must come before close.
 */
package com.prinerel.luceneutils;

import java.util.HashSet;
import java.util.List;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.RAMDirectory;

/* Lucene utility class for running queries against an in-memory index of character strings.
 */
public class MemoryIndexer implements AutoCloseable {

	Directory directory;
	/**
	 * The same analyzer serves the writer and the query parser, so query terms are tokenized like
	 * the indexed text.
	 */
	Analyzer  analyzer=new StandardAnalyzer();
	final static String field = "textfield";
	
	public MemoryIndexer(List<String> documents) throws Exception {
		directory = new RAMDirectory();
		IndexWriterConfig config= new IndexWriterConfig(analyzer);
		IndexWriter iwriter= new IndexWriter(directory, config);
		
		for(String text:documents) {
			Document doc = new Document();
			doc.add(new Field(field, text, TextField.TYPE_STORED));
			iwriter.addDocument(doc);
		}
		// Closing the writer commits the documents, which lets readers opened later in queryIds
		// see them.
		iwriter.close();
	}
	
	/**
	 * A null or empty query returns an empty set without opening a reader; otherwise at most rows
	 * ids come back, and malformed query syntax surfaces as an exception from parse.
	 */
	public HashSet<Integer> queryIds(String booleanQuery, int rows) throws Exception{
		if(booleanQuery==null||booleanQuery.isEmpty())
			return new HashSet<Integer>();
		
		DirectoryReader ireader= DirectoryReader.open(directory);	
		try {
		IndexSearcher isearcher = new IndexSearcher(ireader);
		QueryParser parser = new QueryParser(field, analyzer);
		Query query = parser.parse(booleanQuery);
		ScoreDoc[] hits = isearcher.search(query, rows).scoreDocs;
		HashSet<Integer> docIds=new HashSet<Integer>();
		for (int i = 0; i < hits.length; i++) {
			docIds.add(hits[i].doc);
		}
		return docIds;
		} finally {
		// Runs whether parsing or searching succeeds or throws, so no reader is left open.
		ireader.close();
		}
	}

	@Override
	public void close() throws Exception {
		directory.close();
	}
	
}
