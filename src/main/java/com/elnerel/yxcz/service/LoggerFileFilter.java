package com.elnerel.yxcz.service;

import java.io.File;
import java.io.FilenameFilter;

final class LoggerFileFilter implements FilenameFilter{
	final LoggerService service;
	LoggerFileFilter(LoggerService paramLoggerService){
		this.service = paramLoggerService;
	}

	public final boolean accept(File paramFile,String paramString){
		return paramString.endsWith(".cr");
	}
}
