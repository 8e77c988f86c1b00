package com.elnerel.yxcz.service;

import java.io.File;
import java.io.FilenameFilter;

final class ClearFileFilter implements FilenameFilter{
	final ClearService service;
	ClearFileFilter(ClearService paramClearService){
		this.service = paramClearService;
	}

	public final boolean accept(File paramFile,String paramString){
		return paramString.endsWith(".cr");
	}
}
