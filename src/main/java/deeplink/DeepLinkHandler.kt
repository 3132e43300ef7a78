package deeplink

interface DeepLinkHandler {
         /**
          * Stateless singleton; the interface declares no members it must implement.
          */
         object Default : DeepLinkHandler
}
