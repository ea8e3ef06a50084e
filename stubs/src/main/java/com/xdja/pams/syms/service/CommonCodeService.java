package com.xdja.pams.syms.service;

import org.springframework.stereotype.Service;

/** Stand-in for the platform's common code service: injected, nothing of it is called. */
@Service
public class CommonCodeService {
}
